/*
 * Session-creation request with accessEntrance preset to android; the static constants hold the
 * courseware and micro-course entrance strings.
 */
package com.pingan.education.student.preclass.data.remote.entity;

public class AnbotCreateSessionReq {
    public static String ENTRANCE_KJ="Courseware";//课件
    public static String ENTRANCE_WK="MicrCourse";//微课

    public String accessEntrance = "android";
    public String appEntrance;
}
