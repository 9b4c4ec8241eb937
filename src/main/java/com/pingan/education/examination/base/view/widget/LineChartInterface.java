package com.pingan.education.examination.base.view.widget;

import com.pingan.education.examination.base.data.entity.LineChartEntity;

import java.util.List;

/**
 * Common setup for line charts: x labels, y range, then point series.
 */
public interface LineChartInterface {
    /***
     * 设置X轴的值
     * @param xValue
     */
    void setXValue(List<LineChartEntity.Axis> xValue);

    /***
     * 设置Y轴的值
     * @param max
     * @param min
     */
    void setAxisLeft(float max, float min);

    /***
     * 设置点的值
     * @param points
     */
    void setPoints(List<List<LineChartEntity.Points>> points);
}
