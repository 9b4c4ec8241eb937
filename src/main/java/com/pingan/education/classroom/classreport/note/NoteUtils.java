/*
 * Formats note timestamps written as "yyyy-MM-dd HH:mm:ss" for display. convertTime turns one into
 * a "minutes ago" string from a resource, and cutTime drops the seconds. Each creates its shared
 * static formatter or pattern on first use and reuses it afterward.
 */
package com.pingan.education.classroom.classreport.note;

import com.pingan.education.classroom.R;
import com.pingan.education.core.CoreConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoteUtils {

    //"yyyy-MM-dd HH:mm:ss"
    private static final String DATE_REG = "(\\d{4}-\\d{2}-\\d{2}\\s+\\d{2}:\\d{2}):\\d{2}";
    private static SimpleDateFormat mDateFormat;
    private static Pattern mPattern;



    public static String convertTime(String dateTime) {
        if(mDateFormat == null){
            mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
        try {
            Date date = mDateFormat.parse(dateTime);
            long dateMillis = date.getTime();
            long currentMillis = System.currentTimeMillis();
            long cha = currentMillis - dateMillis;
            // A gap of at most 60 seconds, including a time in the future, shows as 1 minute.
            // Larger gaps round up, so 61 seconds gives 2 and 120 seconds gives 2.
            if(cha <= 60 * 1000){
                return String.format(CoreConfig.getContext().getString(R.string.class_report_note_detail_minutes_ago), 1);
            }
            return String.format(CoreConfig.getContext().getString(R.string.class_report_note_detail_minutes_ago), (int) Math.ceil(cha / (1000.0 * 60)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Text that fails to parse is returned unchanged instead of a relative time.
        return dateTime;
    }

    public static String cutTime(String dateTime){
        if(mPattern == null){
            mPattern = Pattern.compile(DATE_REG);
        }
        Matcher matcher = mPattern.matcher(dateTime);
        // matches needs the whole string to fit. Group 1 is everything before the last colon, so a
        // full timestamp loses only ":ss", and any other text comes back as it was.
        if(matcher.matches()){
            return matcher.group(1);
        }
        return dateTime;
    }


}
