/*
 * Draws rank-change lines on a chart set up by ClassGradeChartView. The constructor lets the base
 * class build the chart, then sets the left-axis description, the explanation text and the
 * marker's two series names. setPoints turns each point list into a styled line data set in one of
 * two alternating colors and passes them to the shared combined data and the chart. setAxisLeft
 * lets the base class set the range, then inverts the left axis and adds a percent formatter.
 */
package com.pingan.education.examination.single.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pingan.education.examination.R;
import com.pingan.education.examination.base.data.entity.LineChartEntity;
import com.pingan.education.examination.base.view.widget.ClassGradeChartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleRankChangeLineChartView extends ClassGradeChartView {

    private LineDataSet dataSet;

    /**
     * Series i takes color_2[i % 2], so three series are drawn blue, green, blue.
     */
    private int[] color_2 = new int[]{R.color.color_blue_light_24ADFD, R.color.color_green_light_2CD182};

    /**
     * The list is reused and cleared at the start of each setPoints call, so lines from an earlier
     * call are not kept.
     */
    List<ILineDataSet> lines;

    public SingleRankChangeLineChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.exam_detail_single_rank_change_linechart_view, null);
    }

    @SuppressLint("WrongViewCast")
    private void initView() {

        lines = new ArrayList<>();

        setLineChartLeftDescription("排名率");
        mLineChartTitle.setExplanationText(getResources().getString(R.string.exam_detail_rank_change_hint));
        // Two names are given, the same count as the colors in color_2.
        mMarkerView.setTypeList(Arrays.asList("班级", "年级"));

    }

    @Override
    public void setAxisLeft(float maxValue, float minValue) {
        super.setAxisLeft(maxValue, minValue);
        YAxis mAxis = mLineChart.getAxisLeft();
        setLineChartYNature(mAxis);
    }


    @Override
    public void setPoints(List<List<LineChartEntity.Points>> listList) {
        // The base class handles the points first; this override then builds the lines that are
        // drawn.
        super.setPoints(listList);

        lines.clear();
        // For null or empty input, lines stays empty and the chart's data is not replaced, so the
        // earlier lines remain.
        if (listList != null && listList.size() > 0) {
            for (int i = 0; i < listList.size(); i++) {
                int color = ContextCompat.getColor(mContext, color_2[i % 2]);
                // The field is overwritten on each pass, so only the last set stays in it, while
                // lines holds all of them.
                dataSet = getLineDataSet(listList.get(i));
                dataSet.setDrawCircles(true);
                dataSet.setCircleRadius(getResources().getDimension(R.dimen.chart_radius));
                dataSet.setCircleHoleRadius(getResources().getDimension(R.dimen.chart_hole_radius));
                dataSet.setCircleColors(new int[]{color});
                dataSet.setDrawIcons(false);
                dataSet.setDrawValues(false);
                dataSet.setColors(new int[]{color});
                lines.add(dataSet);
            }
            LineData lineData = new LineData(lines);
            // The line data goes into the shared mCombinedData before the chart receives it.
            mCombinedData.setData(lineData);
            mLineChart.setData(mCombinedData);
        }
    }

    public void setLineChartYNature(YAxis mAxis) {
        // Inverting puts smaller values at the top, so 5% is drawn above 50%.
        mAxis.setInverted(true);
        mAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates toward zero, so 12.9 is shown as "12%".
                return (int) value + "%";
            }
        });
    }

}
