/*
 * Date helpers over millisecond timestamps, read in the device's default time zone.
 */
package com.pingan.education.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * 毫秒时间戳转年份，如 "2019"
     */
    public static String LongTimeToYear(long time) {
        return new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 两个毫秒时间戳是否在同一天（本地时区）
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        // Year plus day-of-year identify a calendar day. 23:59 and 00:01 of the next day give
        // different days, and the same date in different years differs by year.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }
}
