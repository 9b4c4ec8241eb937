package com.pingan.education.widget.chart;

/**
 * One bar of LineChartView: its value, its label and its colour (0 for a colour picked by
 * CategoryColor).
 */
public class Category {
    public float value;
    public String name;
    public int color;

    public Category(float value, String name, int color) {
        this.value = value;
        this.name = name;
        this.color = color;
    }
}
