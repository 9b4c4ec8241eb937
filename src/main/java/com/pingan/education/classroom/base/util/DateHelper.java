/*
 * Turns server date strings into display text: elapsed minutes filled into the caller's format, or
 * a weekday name. Input that cannot be parsed falls back to the input itself or to an empty
 * string.
 */
package com.pingan.education.classroom.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the class report and notes: how long ago a time was, and the weekday of a date.
 */
public class DateHelper {
    public static String convertTime(String date, String minutesAgoFormat) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
            // Minutes are rounded up and are never below 1. For example, 90 seconds ago gives
            // ceil(1.5) = 2, and a time in the future gives 1.
            long minutes = Math.max(1, (long) Math.ceil((System.currentTimeMillis() - d.getTime()) / 60000.0));
            return String.format(minutesAgoFormat, minutes);
        } catch (Exception e) {
            return date;
        }
    }

    public static String dateToWeek(String date) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
            // array from its Sunday entry.
            return weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }
}
