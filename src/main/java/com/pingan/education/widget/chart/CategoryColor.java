package com.pingan.education.widget.chart;

import java.util.Random;

/**
 * Colours for the bars of LineChartView that set none.
 */
public final class CategoryColor {
    private static final String[] COLORS = {"#4A90E2", "#50C878", "#F5A623", "#E8505B", "#9B59B6", "#1ABC9C"};
    private static final Random RANDOM = new Random();

    private CategoryColor() {
    }

    public static String getRandomColor() {
        return COLORS[RANDOM.nextInt(COLORS.length)];
    }
}
