/*
 * Static helpers for the preview screens: picking a subject's one-character short name, formatting
 * a date's weekday and month/day from app resources, today's date string, and number parsing with
 * a fallback. The two date helpers share one static Calendar, so a call with a null date reads
 * whatever time the last call set.
 */
package com.pingan.education.student.preclass.utils;

import android.content.Context;

import com.pingan.education.student.preclass.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PreviewUtils {
    /**
     * Shared, mutable state: set by getWeekOfDate and getTimeByDate, and reused by them when the
     * date passed in is null.
     */
    private static Calendar calendar = Calendar.getInstance();

    // 获取科目的简称
    public static String getSimpleSubjectName(String data){
        String subjectName = "";

        String word;
        // Returns the first single character that sorts strictly between "一" and "龥", so both
        // bounds themselves are skipped. For example, "(数学)" gives "数". An empty string, or one
        // with no such character, gives "", and a null input throws.
        for(int i=0; i<=data.length()-1; i++){
            word = data.substring(i, i+1);
            if(word.compareTo("一")>0 && word.compareTo("龥")<0) {
                subjectName = word;
                break;
            }
        }
        return subjectName;
    }


    // 返回日期对应星期的名称
    public static String getWeekOfDate(Context context, Date date) {
        String[] weekOfDays = context.getResources().getStringArray(R.array.student_preclass_preview_week_names);

        if(date != null){
            calendar.setTime(date);
        }

        // DAY_OF_WEEK runs 1 (Sunday) to 7, so w is 0 to 6. The array must list seven names with
        // Sunday first. For example, a Wednesday gives 4 − 1 = 3.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }

        return weekOfDays[w];
    }


    // 从日期中取月、日，按资源中的格式返回
    public static String getTimeByDate(Context context, Date date){
        if(date != null){
            calendar.setTime(date);
        }
        // Calendar.MONTH is zero-based, so 5 March gives month 2 + 1 = 3 and day 5, which are then
        // passed to the resource format.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String format = context.getString(R.string.student_preclass_preview_date_format);
        return String.format(format, month, day);
    }


    // 获得当前日期，格式为yyyy－MM－dd
    public static String getCurDateStr(){
        SimpleDateFormat sdf   =   new   SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        String curDateStr = sdf.format(curDate);
        return curDateStr;
    }


    // 安全转换String为的整型数值
    public static  int getIntValue(String data, int exceptionValue){
        int value;
        try {
            // Any parse failure, including null, non-digits such as "12a" or a value outside int
            // range such as "3000000000", returns exceptionValue.
            value = Integer.parseInt(data);
        }
        catch(Exception e){
          value = exceptionValue;
        }
        return value;
    }

    // 安全转换String为的整型数值
    public static  long getLongValue(String data, long exceptionValue){
        long value;
        try {
            // Same fallback rule as getIntValue, over the long range.
            value = Long.parseLong(data);
        }
        catch(Exception e){
            value = exceptionValue;
        }
        return value;
    }
}
