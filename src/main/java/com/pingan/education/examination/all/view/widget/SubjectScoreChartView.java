/*
 * Draws a combined chart. The first point series becomes bars on the left axis, and every later
 * series becomes a line on the right axis, which initView turns on. initView sets the two axis
 * descriptions and gives the marker view the same two labels, left first. Each setPoints call
 * sorts the bar series by position, picks a bar width from the bar count and builds new bar and
 * line data into a new CombinedData, which replaces whatever the chart held before.
 */
package com.pingan.education.examination.all.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.pingan.education.examination.R;
import com.pingan.education.examination.base.data.entity.LineChartEntity;
import com.pingan.education.examination.base.util.PublicUtils;
import com.pingan.education.examination.base.view.widget.BaseLineChartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubjectScoreChartView extends BaseLineChartView {
    /**
     * Line series after the bars take colors from here in turn, starting at index 1 and wrapping.
     */
    private int[] colorArray = {R.color.color_blue_light_6BC8FF, R.color.color_green_2CD182};

    private final Boolean isPad;
    Context context;

    public SubjectScoreChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // context must be set before initView runs, because initView reads every resource through
        // it.
        this.context = context;
        isPad = false;
        initView();
    }

    private void initView() {
        String YLeftDescription = context.getResources().getString(R.string.exam_detail_get_score);
        String YRightDescription = context.getResources().getString(R.string.exam_detail_get_score_average);

        setLineChartLeftDescription(YLeftDescription);
        setLineChartRightDescription(YRightDescription);

        int mRightAxiaColor = context.getResources().getColor(R.color.color_gray_light_666666);
        int mRightLineColor = context.getResources().getColor(R.color.color_gray_light_E0E0E0);

        mLineChart.getAxisRight().setDrawAxisLine(true);
        mLineChart.getAxisRight().setEnabled(true);
        mLineChart.getAxisRight().setTextColor(mRightAxiaColor);
        mLineChart.getAxisRight().setAxisLineColor(mRightLineColor);

        // The marker labels follow the axis order: the left description first, then the right.
        mMarkerView.setTypeList(Arrays.asList(YLeftDescription, YRightDescription));
    }

    @Override
    public void setPoints(List<List<LineChartEntity.Points>> points) {
        super.setPoints(points);
        // super.setPoints runs even for null or empty input. Only the rebuild is skipped, so the
        // chart keeps its earlier data.
        if (points == null || points.isEmpty()) {
            return;
        }
        CombinedData data = new CombinedData();

        List<BarEntry> barEntryList = new ArrayList<>();
        // The caller's first list is sorted in place, so the caller sees the new order, and an
        // unmodifiable list throws UnsupportedOperationException.
        List<LineChartEntity.Points> points_list = points.get(0);

        Collections.sort(points_list, new Comparator<LineChartEntity.Points>() {
            @Override
            public int compare(LineChartEntity.Points o1, LineChartEntity.Points o2) {
                // Positions are cut to int before they are compared, so 1.2 and 1.8 count as equal
                // and keep their input order, since Collections.sort is stable.
                Integer position1 = (int) o1.position;
                Integer position2 = (int) o2.position;
                return position1.compareTo(position2);
            }
        });

        for (int i = 0; i < points_list.size(); i++) {
            LineChartEntity.Points pointsData = points_list.get(i);
            // Each bar stands at its x position, and its height is the value.
            barEntryList.add(new BarEntry(pointsData.position, pointsData.value));
        }
        BarDataSet barDataSet = new BarDataSet(barEntryList, "");
        int mBarColor = context.getResources().getColor(R.color.color_blue_light_6BC8FF);
        barDataSet.setDrawValues(false);
        if (isPad) {
            barDataSet.setValueTextSize(50.0f);
        }
        barDataSet.setValueTextSize(14.0f);
        barDataSet.setColor(mBarColor);
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The float is turned into text first, for example 85.0f becomes "85.0", and then
                // PublicUtils.changeValueType reformats it.
                String _value = value + "";
                String vv = PublicUtils.changeValueType(_value);
                return vv;
            }
        });
        barDataSet.setValueTextColor(mBarColor);
        // With highlighting off, tapping a bar does not highlight it.
        barDataSet.setHighlightEnabled(false);
        BarData barData = new BarData();
        if (isPad) {
            if (barEntryList.size() > 4) {
                barData.setBarWidth(0.4f);
            } else {
                barData.setBarWidth(0.2f);
            }
        } else {
            // More than three bars get width 0.4 and three or fewer get 0.2, in x-axis units. For
            // example, five subjects give 0.4 and two give 0.2.
            if (barEntryList.size() > 3) {
                barData.setBarWidth(0.4f);
            } else {
                barData.setBarWidth(0.2f);
            }
        }

        barData.addDataSet(barDataSet);
        data.setData(barData);
        int mLineColor = context.getResources().getColor(R.color.color_red_F96969);
        List<ILineDataSet> lines = new ArrayList<>();
        // Every series after the first is drawn as a line on the right axis. Colors wrap around
        // colorArray when there are more series than entries.
        for (int i = 1; i < points.size(); i++) {
            // For example, series 1 takes colorArray[1], and series 2 wraps to index 0, the same
            // colour resource as the bars.
            int color = getResources().getColor(colorArray[i % colorArray.length]);
            LineDataSet dataSet = getLineDataSet(points.get(i));
            // The lines are plotted against the right axis, while the bars stay on the left axis.
            dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dataSet.setCircleRadius(getResources().getDimension(R.dimen.chart_radius));
            dataSet.setCircleHoleRadius(getResources().getDimension(R.dimen.chart_hole_radius));
            dataSet.setDrawCircles(true);
            dataSet.setDrawIcons(false);
            dataSet.setDrawValues(false);
            dataSet.setColors(new int[]{color});
            dataSet.setValueTextColor(mLineColor);
            lines.add(dataSet);
        }
        LineData lineData = new LineData(lines);
        // With a single series the loop adds nothing, and an empty LineData is still set alongside
        // the bars.
        data.setData(lineData);

        // Blanks the chart's description, so no description label is shown.
        mLineChart.getDescription().setText("");
        mLineChart.setData(data);
    }
}
