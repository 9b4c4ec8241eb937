package com.pingan.education.examination.base.view.widget;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.pingan.education.examination.base.data.entity.LineChartEntity;

import java.util.List;

/**
 * Labels the x axis of the report line charts with the names of their nodes (exams, subjects or
 * difficulty levels): value n shows the name of node n. GradeSectionChartView keeps its own
 * formatter that adds the "分" unit to score bands.
 */
public class StringFormatter implements IAxisValueFormatter {
    private final List<LineChartEntity.Axis> xValue;

    public StringFormatter(List<LineChartEntity.Axis> xValue) {
        this.xValue = xValue;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Fractional values are truncated; the padding on both ends of the axis has no label.
        int position = (int) value;
        if (position >= 0 && position < xValue.size()) {
            return xValue.get(position).name;
        }
        return "";
    }
}
