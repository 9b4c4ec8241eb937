/*
 * Names the session to end and the entrance it belongs to, with accessEntrance preset to android.
 */
package com.pingan.education.student.preclass.data.remote.entity;

public class AnbotDestroySessionReq {
    public static String ENTRANCE_KJ="Courseware";//课件
    public static String ENTRANCE_WK="MicrCourse";//微课

    public String accessEntrance = "android";
    public String appEntrance;
    public String sessionId;
}
