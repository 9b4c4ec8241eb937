/*
 * A day entry with its preview items. The day string holds a millisecond timestamp, which isToday
 * compares against the current date.
 */
package com.pingan.education.student.preclass.data.remote.entity;

import com.blankj.utilcode.util.TimeUtils;
import com.pingan.education.student.preclass.utils.PreviewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreviewDay {
    String day;
    List<PreviewItem> previewList;
    /**
     * SimpleDateFormat is not thread-safe, so isToday must not run on one instance from several
     * threads at once.
     */
    private SimpleDateFormat compareFormat = new SimpleDateFormat("yyyyMMDD");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("MM月DD日");

    public String getDay() {
        return day;
    }

    public long getDayValue() {
        return PreviewUtils.getLongValue(day, 0L);
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<PreviewItem> getPreviewList() {
        if (previewList == null) {
            previewList = new ArrayList<>();
        }
        return previewList;
    }

    public void setPreviewList(List<PreviewItem> previewList) {
        this.previewList = previewList;
    }

    /**
     * Returns false for a day value of 0 or below. Otherwise it formats both now and the stored
     * instant with compareFormat in the default time zone and compares the two strings.
     */
    public boolean isToday() {
        long dayValue = getDayValue();
        if (dayValue <= 0) {
            return false;
        }
        Date nowDate = new Date();
        String todayKey = compareFormat.format(nowDate);
        Date date = TimeUtils.millis2Date(dayValue);
        String dayKey = compareFormat.format(date);
        return todayKey.equals(dayKey);
    }

}
