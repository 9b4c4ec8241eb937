/*
 * Formats milliseconds as zero-padded minutes and seconds, e.g. 125500 gives "02'05''".
 */
package com.pingan.education.classroom.teacher.practice.layered.utils;

/**
 * 时间转化 Utils
 */

public class TimeChangeUtils {

    public static String int2Seconds(int mills) {
        int sec = mills / 1000;
        int m = sec / 60;
        int s = sec % 60;
        return String.format("%02d'%02d''", m, s);

    }
}
