/*
 * Hot-question request for a session that also carries a student resource id; accessEntrance
 * defaults to android.
 */
package com.pingan.education.student.preclass.data.remote.entity;

public class AnbotHotQuestionReq {
    public static String ENTRANCE_KJ = "Courseware";//课件
    public static String ENTRANCE_WK = "MicrCourse";//微课

    public String accessEntrance = "android";
    public String appEntrance;
    public String sessionId;
    public String studentResourceId;
}
