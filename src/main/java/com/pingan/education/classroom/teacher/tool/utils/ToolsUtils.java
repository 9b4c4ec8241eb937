/*
 * Formats a count of seconds as two-digit minutes and seconds joined by the colon string resource;
 * e.g. 125 gives "02", the colon, then "05".
 */
package com.pingan.education.classroom.teacher.tool.utils;

import android.content.Context;

import com.pingan.education.classroom.R;

public class ToolsUtils {

    public static String getTimeString(Context context, Long second) {
        Long minute = second / 60;
        String str = isGreaterTen(minute) + context.getString(R.string.colon);
        second = second % 60;
        return str + isGreaterTen(second);
    }

    private static String isGreaterTen(Long time) {
        return time > 9 ? String.valueOf(time) : "0" + time;
    }

}
