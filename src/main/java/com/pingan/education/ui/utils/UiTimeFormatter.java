/*
 * Formats millisecond timestamps for display: a weekday name from resources, a slash-separated
 * date, or a relative label. The relative formatters compare the local midnights of now and the
 * given time, print a today or yesterday label plus HH:mm for gaps of 0 or 1 day, and a full date
 * pattern from resources otherwise; the String overloads parse yyyy-MM-dd HH:mm:ss and delegate.
 */
package com.pingan.education.ui.utils;

import android.content.Context;

import com.pingan.education.ui.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UiTimeFormatter {

    /**
     * 获取星期几
     *
     * @param time
     * @return
     */
    public static String getWeek(Context context, long time) {
        // The array is indexed from Sunday: Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
        // Saturday, so a Monday gives 2 - 1 = index 1.
        String[] weekDays = context.getResources().getStringArray(R.array.common_weeks);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * @param time (millS)
     * @return 2019 / 07 / 20
     */
    public static String getSlashDate(long time) {
        DateFormat dt = new SimpleDateFormat("yyyy / MM / dd", Locale.getDefault());
        return dt.format(new Date(time));
    }

    /**
     * @param context
     * @param time    (yyyy-MM-dd HH:mm:ss)
     * @return 昨天 17:05
     */
    public static String formatSimpleDescribe(Context context, String time) {
        // An unparseable or null string is caught here and gives null.
        try {
            DateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = dt.parse(time);
            return formatSimpleDescribe(context, date.getTime());
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatSimpleDescribeEn(Context context, String time) {
        try {
            DateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = dt.parse(time);
            return formatSimpleDescribeEn(context, date.getTime());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param context
     * @param time
     * @return 昨天 17:05
     */
    public static String formatSimpleDescribe(Context context, long time) {
        try {
            DateFormat wholeFormat = new SimpleDateFormat(context.getString(R.string.common_date_format_chinese), Locale.getDefault());
            // The leading space separates the today or yesterday label from the time.
            DateFormat timeFormat = new SimpleDateFormat(" HH:mm", Locale.getDefault());
            long nowTime = System.currentTimeMillis();
            int gapDay = getGapDay(nowTime, time);
            String ret;
            // A time on a later day gives a negative gap and falls to the full date, as does
            // anything two or more days back.
            switch (gapDay) {
                case 0:
                    ret = context.getString(R.string.common_today) + timeFormat.format(time);
                    break;
                case 1:
                    ret = context.getString(R.string.common_yesterday) + timeFormat.format(time);
                    break;
                default:
                    ret = (wholeFormat.format(time));
                    break;
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as formatSimpleDescribe except that the fallback pattern comes from the English date
     * format resource; the today and yesterday labels use the same resources.
     */
    public static String formatSimpleDescribeEn(Context context, long time) {
        try {
            DateFormat wholeFormat = new SimpleDateFormat(context.getString(R.string.common_date_format_en), Locale.getDefault());
            DateFormat timeFormat = new SimpleDateFormat(" HH:mm", Locale.getDefault());
            long nowTime = System.currentTimeMillis();
            int gapDay = getGapDay(nowTime, time);
            String ret;
            switch (gapDay) {
                case 0:
                    ret = context.getString(R.string.common_today) + timeFormat.format(time);
                    break;
                case 1:
                    ret = context.getString(R.string.common_yesterday) + timeFormat.format(time);
                    break;
                default:
                    ret = (wholeFormat.format(time));
                    break;
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 得到相隔的大致天数
     *
     * @param time1 MillS
     * @param time2 MillS
     * @return
     */
    private static int getGapDay(long time1, long time2) {
        long morning1 = getMorningTime(time1);
        long morning2 = getMorningTime(time2);
        // Now at 10:00 on the 21st and time at 23:00 on the 19th give midnights 48 hours apart, so
        // 2; the division truncates toward zero.
        long day = (morning1 - morning2) / (24 * 60 * 60 * 1000L);
        return (int) day;
    }


    /**
     * Midnight of the same day in the default time zone, which Calendar.getInstance uses.
     */
    private static long getMorningTime(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
