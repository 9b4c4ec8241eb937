package com.pingan.education.widget.wheelpicker.bean;

/**
 * One week row of WeekSectionPicker: start and end timestamps and the label shown on the wheel.
 */
public class DateBean {
    private long stime;
    private long etime;
    private String time_str;

    public DateBean(long stime, long etime, String time_str) {
        this.stime = stime;
        this.etime = etime;
        this.time_str = time_str;
    }

    public long getStime() {
        return stime;
    }

    public long getEtime() {
        return etime;
    }

    public String getTime_str() {
        return time_str;
    }
}
