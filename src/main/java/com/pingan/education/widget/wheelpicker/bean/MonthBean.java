/*
 * Pairs a month's long time value with its display string. toString returns that string, so any
 * list or wheel that shows items through toString displays time_str.
 */
package com.pingan.education.widget.wheelpicker.bean;

public class MonthBean {
    private long time;
    private String time_str;

    public MonthBean(long time, String time_str) {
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


    @Override
    public String toString() {
        return time_str;
    }
}
