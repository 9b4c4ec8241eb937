/*
 * Rates one answer, identified by sessionId and msgId, through the feedback string. The FEEDBACK
 * constants hold "2" for accurate and "1" for inaccurate.
 */
package com.pingan.education.student.preclass.data.remote.entity;

public class AnbotFeedBackReq {
    public  static String ENTRANCE_KJ="Courseware";//课件
    public  static String ENTRANCE_WK="MicrCourse";//微课
    public  static String FEEDBACK_OK="2";//准确
    public  static String FEEDBACK_NO_OK="1";//不准确

    public String accessEntrance="android";
    public String appEntrance;
    public String sessionId;
    public String msgId;
    public String feedback;
}
