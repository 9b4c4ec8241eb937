/*
 * Static helpers that turn file timestamps, timestamp strings and byte counts into display text
 * for the class-begin lists. Dates are written with the "yyyy-MM-dd HH:mm:ss" pattern and
 * re-parsed either in full or through converToDate, which keeps only the day and returns its
 * midnight. Elapsed time is measured from that midnight and sorted into buckets: today, yesterday
 * or older for the item-time methods, and days, weeks or months ago for the relative methods, with
 * weekday names from getWeek. Sizes are raised to at least 1024 bytes and scaled by
 * byte2FitMemorySize.
 */
package com.pingan.education.classroom.teacher.classbegin.common;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.log.ELog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClassBeginTimeUtils {

    /**
     * MONTH is fixed at 31 days, so relative month labels start only after 31 full days.
     */
    private final static long MINUTE = 60 * 1000;// 1分钟
    private final static long HOUR = 60 * MINUTE;// 1小时
    private final static long DAY = 24 * HOUR;// 1天
    private final static long WEEK = 7 * DAY;// 1周
    private final static long MONTH = 31 * DAY;// 月

    public static long getFileModifiedTime(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File f = new File(path);
        if (!f.exists()) {
            return 0;
        }
        return f.lastModified();
    }

    /**
     * 获取文件的时间
     *
     * @param path 文件路径
     */
    public static String getFileTime(String path) {
        if (TextUtils.isEmpty(path)) {
            return "未知";
        }
        File f = new File(path);
        if (!f.exists()) {
            return CoreConfig.getContext().getResources().getString(R.string.time_util_unknown);
        }

        long times = f.lastModified();
        // The modified time is turned into a string so it can be cut back to its date, and
        // converToDate then gives midnight of that day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createdDate = formatter.format(times);

        long date = 0;
        long timeStr = 0;
        try {
            date = converToDate(createdDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            timeStr = converToDateStr(createdDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If parsing failed, date stays 0 and diff spans all time since the epoch, so the
        // formatted date string is returned.
        long diff = System.currentTimeMillis() - date;

        // Example: a file modified yesterday at 23:00 and checked at 08:00 today is 32 hours past
        // yesterday's midnight. diff / DAY is 1, so the result is 昨天 23:00. Anything modified
        // today measures under 24 hours and shows 今天 with its time.
        if (diff >= DAY) {
            if (diff / DAY == 1) {
                return "昨天" + " " + getTimeToString(timeStr);
            } else {
                return createdDate;
            }
        } else {
            return "今天" + " " + getTimeToString(timeStr);
        }
    }


    /**
     * 课件时间
     */
    public static String getCourseItemTime(String createdDate) {

        if (StringUtils.isEmpty(createdDate)) {
            return CoreConfig.getContext().getResources().getString(R.string.time_util_unknown);
        }

        long date = 0;
        long day = 0;
        try {
            // Parses the full timestamp for the shown time, and the date-only part so diff is
            // measured from midnight of the item's day.
            date = converToDateStr(createdDate).getTime();
            day = converToDate(createdDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // createdDate must use the full pattern. If the first parse throws, day stays 0, so the
        // raw string is returned unchanged.
        long diff = System.currentTimeMillis() - day;

        if (diff >= DAY) {
            if (diff / DAY == 1) {
                return "昨天" + " " + getTimeToString(date);
            } else {
                return createdDate;
            }
        } else {
            return "今天" + " " + getTimeToString(date);
        }
    }

    public static String getCourseTime(String path) {

        if (StringUtils.isEmpty(path)) {
            return CoreConfig.getContext().getResources().getString(R.string.time_util_unknown);
        }

        File f = new File(path);
        if (!f.exists()) {
            return CoreConfig.getContext().getResources().getString(R.string.time_util_unknown);
        }

        long times = f.lastModified();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createdDate = formatter.format(times);

        long diff = 0;

        try {
            // converToDate drops the time of day, so diff counts from midnight of the file's day
            // and any file from earlier today falls under DAY.
            diff = System.currentTimeMillis() - converToDate(createdDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // From 31 days on, one of two month strings is used, the two-month text once diff reaches
        // 62 days. From 7 to 30 days the count is in weeks, and 28 to 30 days reach week 4, which
        // shows the one-month text. From 1 to 6 days the count is in days, and day 1 shows
        // yesterday with the weekday.
        if (diff >= MONTH) {
            long month = diff / MONTH;
            return CoreConfig.getContext().getResources().getString(month > 1 ? R.string.time_util_two_month_ago : R.string.time_util_a_month_ago);
        } else if (diff >= WEEK) {
            long week = diff / WEEK;

            if (week >= 4) {
                return CoreConfig.getContext().getResources().getString(R.string.time_util_a_month_ago);
            } else {
                return String.format(CoreConfig.getContext().getResources().getString(R.string.time_util_week_ago), (int) week);
            }

        } else if (diff >= DAY) {
            long day = diff / DAY;

            if (day == 7) {
                return CoreConfig.getContext().getResources().getString(R.string.time_util_a_week_ago);
            } else if (day == 1) {
                return String.format(CoreConfig.getContext().getResources().getString(R.string.time_util_yesterday), getWeek(createdDate));
            } else {
                return String.format(CoreConfig.getContext().getResources().getString(R.string.time_util_day_ago), (int) day);
            }
        } else {
            return String.format(CoreConfig.getContext().getResources().getString(R.string.time_util_today), getWeek(createdDate));
        }
    }

    /**
     * 将字符串转为日期
     */
    public static Date converToDate(String user_time) throws Exception {
        Date d;
        // DateFormat.parse(String) reads only the leading text it needs, so a full timestamp
        // passed here yields midnight of its date in the default time zone. Input it cannot parse
        // throws ParseException.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        d = sdf.parse(user_time);
        return d;
    }

    public static Date converToDateStr(String user_time) throws Exception {
        Date d;
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        d = sdf.parse(user_time);
        return d;
    }

    public static String getTimeToString(long milSecond) {
        Date date = new Date(milSecond);
        // Formats the time of day in the default time zone as 24-hour hours and minutes, for
        // example 23:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public static String getWeek(String timestamp) {
        // Relies on the fixed character positions of a yyyy-MM-dd prefix, so any other layout
        // throws from substring or parseInt.
        int mYear = Integer.parseInt(timestamp.substring(0, 4));
        int mMonth = Integer.parseInt(timestamp.substring(5, 7));
        int mDay = Integer.parseInt(timestamp.substring(8, 10));

        // Calendar.getInstance starts at the current moment, so only year, month and day are
        // replaced. MONTH is zero-based, hence mMonth - 1.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, mYear);
        c.set(Calendar.MONTH, mMonth - 1);
        c.set(Calendar.DAY_OF_MONTH, mDay);

        int index = c.get(Calendar.DAY_OF_WEEK);
        String[] weeks = CoreConfig.getContext().getResources().getStringArray(R.array.time_util_week);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the string array needs seven
        // entries beginning with Sunday.
        return weeks[index - 1];
    }

    /**
     * 获取格式大小
     *
     * @param path 文件路径
     * @return 格式
     */
    public static String getFormatSize(String path) {

        File f = new File(path);
        if (!f.exists()) {
            return "";
        }

        long l = f.length();

        // Anything under 1024 bytes, an empty file included, is raised to 1024 and shown as
        // 1.00KB.
        if (l < 1024) {
            l = 1024;
        }

        return byte2FitMemorySize(l);
    }

    public static String getCourseFormatSize(String size) {

        if (StringUtils.isEmpty(size)) {
            return "";
        }

        long l = 0;
        try {
            // A non-numeric string is logged and leaves l at 0, which returns the same empty text
            // as a blank or zero size. For example, "1572864" becomes 1.50MB.
            l = Long.parseLong(size);
        } catch (NumberFormatException e) {
            ELog.e("TAG", e.getMessage());
        }

        if (l == 0) {
            return "";
        }

        if (l < 1024) {
            l = 1024;
        }

        return byte2FitMemorySize(l);
    }


    /**
     * 当前时间
     *
     * @return 格式化后的当前时间
     */
    public static String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);
        return date;
    }

    public static String getPracticeTime() {
        // The created time is now, so diff is only the part of today already passed, and the
        // result comes from the today branch with the current weekday.
        String createdDate = getCurrentTime();

        long diff = 0;

        try {
            diff = System.currentTimeMillis() - converToDate(createdDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (diff >= MONTH) {
            long month = diff / MONTH;
            return CoreConfig.getContext().getResources().getString(month > 1 ? R.string.time_util_two_month_ago : R.string.time_util_a_month_ago);
        } else if (diff >= WEEK) {
            long week = diff / WEEK;

            if (week >= 4) {
                return CoreConfig.getContext().getResources().getString(R.string.time_util_a_month_ago);
            } else {
                return String.format(CoreConfig.getContext().getResources().getString(R.string.time_util_week_ago), (int) week);
            }

        } else if (diff >= DAY) {
            long day = diff / DAY;

            if (day == 7) {
                return CoreConfig.getContext().getResources().getString(R.string.time_util_a_week_ago);
            } else if (day == 1) {
                return String.format(CoreConfig.getContext().getResources().getString(R.string.time_util_yesterday), getWeek(createdDate));
            } else {
                return String.format(CoreConfig.getContext().getResources().getString(R.string.time_util_day_ago), (int) day);
            }
        } else {
            return String.format(CoreConfig.getContext().getResources().getString(R.string.time_util_today), getWeek(createdDate));
        }
    }

    public static String byte2FitMemorySize(long byteSize) {
        // The thresholds are powers of 1024: 1048576 is 1024 squared and 1073741824 is 1024 cubed.
        // Output has two decimals, for example 1536 gives 1.50KB.
        if (byteSize < 0) {
            return "shouldn't be less than zero!";
        } else if (byteSize < 1024) {
            return String.format("%.2fB", (double) byteSize);
        } else if (byteSize < 1048576) {
            return String.format("%.2fKB", (double) byteSize / 1024);
        } else if (byteSize < 1073741824) {
            return String.format("%.2fMB", (double) byteSize / 1048576);
        } else {
            return String.format("%.2fGB", (double) byteSize / 1073741824);
        }
    }

}
