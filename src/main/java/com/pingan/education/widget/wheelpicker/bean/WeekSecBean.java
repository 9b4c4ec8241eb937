package com.pingan.education.widget.wheelpicker.bean;

/**
 * A picked week, as its start and end timestamps in milliseconds.
 */
public class WeekSecBean {
    private long stime;
    private long etime;

    public WeekSecBean(long stime, long etime) {
        this.stime = stime;
        this.etime = etime;
    }

    public long getStime() {
        return stime;
    }

    public long getEtime() {
        return etime;
    }
}
