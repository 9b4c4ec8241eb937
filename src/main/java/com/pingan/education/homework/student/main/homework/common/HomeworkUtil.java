/*
 * Formats epoch-millisecond timestamps for homework screens as a "month day weekday" label, a
 * [month, year] pair, or a pattern-formatted string. The first two read calendar fields in a time
 * zone whose ID comes from a string resource, so that resource decides which calendar day a
 * timestamp falls on.
 */
package com.pingan.education.homework.student.main.homework.common;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.education.homework.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class HomeworkUtil {
    /**
     * 返回 "月日 星期" 文本；time 为 0 时使用当前时间
     */
    public static String getWeek(Context context, long time) {
        // Every piece of the label comes from resources, so a null context yields an empty string
        // instead of a partial label.
        if (null == context) {
            return "";
        }

        Calendar calendar = Calendar.getInstance();
        // A time of 0 keeps the current moment from Calendar.getInstance, so a real timestamp of
        // exactly the epoch cannot be formatted.
        if (time != 0) {
            calendar.setTimeInMillis(time);
        }

        // Setting the zone after the millis keeps the same instant and only changes the fields
        // read below, so an instant near midnight can fall on different days in different zones.
        calendar.setTimeZone(TimeZone.getTimeZone(context.getString(R.string.homework_time_zone)));
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = "1".
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String week = null;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which matches the cases below.
        int w = calendar.get(Calendar.DAY_OF_WEEK);

        // The plain weekday strings are used only for the current time (time 0), and the
        // homework_all_work_ variants for any given timestamp. Since DAY_OF_WEEK is always 1 to 7,
        // the default branch is not reached.
        switch (w) {
            case 1:
                week = time == 0 ? context.getString(R.string.sunday) :
                        context.getString(R.string.homework_all_work_sunday);
                break;
            case 2:
                week = time == 0 ? context.getString(R.string.monday) :
                        context.getString(R.string.homework_all_work_monday);
                break;
            case 3:
                week = time == 0 ? context.getString(R.string.tuesday) :
                        context.getString(R.string.homework_all_work_tuesday);
                break;
            case 4:
                week = time == 0 ? context.getString(R.string.wednesday) :
                        context.getString(R.string.homework_all_work_wednesday);
                break;
            case 5:
                week = time == 0 ? context.getString(R.string.thursday) :
                        context.getString(R.string.homework_all_work_thursday);
                break;
            case 6:
                week = time == 0 ? context.getString(R.string.friday) :
                        context.getString(R.string.homework_all_work_friday);
                break;
            case 7:
                week = time == 0 ? context.getString(R.string.saturday) :
                        context.getString(R.string.homework_all_work_saturday);
                break;
            default:
                break;
        }
        // The result is the month, the month unit, the day, the day unit, four spaces, then the
        // weekday.
        return month + context.getString(R.string.month) + day + context.getString(R.string.day) + "    " + week;
    }

    /**
     * 根据时间戳获取 当前时间的月份和年份
     */
    public static int[] getMonthAndYear(Context context, String time) {
        // A null or empty string gives null rather than an array, so callers must check the
        // result.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        int[] dateArray = new int[2];
        Calendar calendar = Calendar.getInstance();
        // The text must be epoch milliseconds. Long.parseLong throws NumberFormatException on
        // anything non-numeric.
        calendar.setTimeInMillis(Long.parseLong(time));
        calendar.setTimeZone(TimeZone.getTimeZone(context.getString(R.string.homework_time_zone)));
        // Index 0 holds the month (1 to 12) and index 1 the year, both read in the resource time
        // zone.
        dateArray[0] = calendar.get(Calendar.MONTH) + 1;
        dateArray[1] = calendar.get(Calendar.YEAR);
        return dateArray;
    }

    /**
     * Unlike the two methods above, this one formats in SimpleDateFormat's default locale and time
     * zone, not the resource time zone.
     */
    public static String getEndTime(long timestamp, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(timestamp);
    }

}
