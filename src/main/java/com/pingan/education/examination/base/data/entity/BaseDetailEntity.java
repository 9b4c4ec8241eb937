/*
 * Holds chart data as received: Y-axis bounds kept as text, X-axis labels and point series. Its
 * getters turn absent values into zero or an empty list, so charts can read them without null
 * checks.
 */
package com.pingan.education.examination.base.data.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseDetailEntity {

    private String maxYvalue;
    private String minYvalue;
    private List<LineChartEntity.Axis> xPoint;
    private List<List<LineChartEntity.Points>> phonexValue;

    /**
     * Empty or null text gives 0, and "92.5" gives 92.5f; non-numeric text such as "n/a" makes
     * Float.valueOf throw NumberFormatException.
     */
    public float getMaxYvalue() {
        return TextUtils.isEmpty(maxYvalue) ? 0 : Float.valueOf(maxYvalue);
    }

    public float getMinYvalue() {
        return TextUtils.isEmpty(minYvalue) ? 0 : Float.valueOf(minYvalue);
    }

    /**
     * When the field is null, each call returns a new empty list, so items added to it are not
     * kept.
     */
    public List<LineChartEntity.Axis> getXPoint() {
        return xPoint == null ? new ArrayList<>() : xPoint;
    }

    public List<List<LineChartEntity.Points>> getPoints() {
        return phonexValue == null ? new ArrayList<>() : phonexValue;
    }
}
