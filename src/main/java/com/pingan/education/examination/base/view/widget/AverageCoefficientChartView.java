/*
 * Plots one line per series of average-coefficient points, with the left axis described as the
 * score average and marker rows labelled class then grade. Each setPoints call first lets the base
 * class update the marker and description visibility, then rebuilds the chart's line data from
 * nothing, colouring series alternately from two colours.
 */
package com.pingan.education.examination.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pingan.education.examination.R;
import com.pingan.education.examination.base.data.entity.LineChartEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AverageCoefficientChartView extends BaseLineChartView {

    List<ILineDataSet> lines;
    /**
     * Colour resources picked by series index modulo 2, so three series come out blue, green,
     * blue.
     */
    private int[] color_2 = new int[]{R.color.color_blue_light_24ADFD, R.color.color_green_light_2CD182};

    public AverageCoefficientChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        lines = new ArrayList<>();
        setLineChartLeftDescription(getResources().getString(R.string.exam_detail_scoreaverage));
        // Marker row i takes label i from this list, so series 0 is shown as class and series 1 as
        // grade.
        mMarkerView.setTypeList(Arrays.asList("班级", "年级"));
        mMarkerView.setTextType(BaseMarkerView.TextType.TYPE_FLOAT);
    }

    /**
     * Type 1 shows one explanation string; any other value shows the one whose resource name ends
     * in _all.
     */
    public void setHitTitile(int type){
        if (type == 1){
            mLineChartTitle.setExplanationText(getResources().getString(R.string.exam_detail_average_coeffcient));
        }else {
            mLineChartTitle.setExplanationText(getResources().getString(R.string.exam_detail_average_coeffcient_all));
        }

    }

    @Override
    public void setPoints(List<List<LineChartEntity.Points>> data) {
        super.setPoints(data);
        // Old data sets and chart contents are cleared first so repeated calls replace lines
        // instead of adding to them; with null or empty data the chart is left empty.
        lines.clear();
        mCombinedData.clearValues();
        mLineChart.clear();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                int color = ContextCompat.getColor(mContext, color_2[i % 2]);
                LineDataSet lineDataSet = getLineDataSet(data.get(i));
                lineDataSet.setDrawCircles(true);
                lineDataSet.setCircleColors(new int[]{color});
                lineDataSet.setCircleRadius(getResources().getDimension(R.dimen.chart_radius));
                lineDataSet.setCircleHoleRadius(getResources().getDimension(R.dimen.chart_hole_radius));
                lineDataSet.setDrawIcons(false);
                lineDataSet.setDrawValues(false);
                lineDataSet.setColors(new int[]{color});
                lines.add(lineDataSet);
            }
            // Only line data goes into the combined data here; no bar data is set.
            LineData lineData = new LineData(lines);
            mCombinedData.setData(lineData);
            mLineChart.setData(mCombinedData);
        }
    }
}
