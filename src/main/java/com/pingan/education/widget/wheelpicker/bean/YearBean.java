/*
 * Pairs a year's long time value with its display string. It has no toString override, so a wheel
 * showing it through toString will not show time_str.
 */
package com.pingan.education.widget.wheelpicker.bean;

public class YearBean {
    private long time;
    private String time_str;

    public YearBean(long time, String time_str) {
        this.time = time;
        this.time_str = time_str;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }
}
