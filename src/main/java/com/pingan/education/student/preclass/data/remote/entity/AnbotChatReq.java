/*
 * Chat request carrying a question within a session; accessEntrance defaults to "android".
 */
package com.pingan.education.student.preclass.data.remote.entity;

public class AnbotChatReq {
    public String accessEntrance = "android";
    public String appEntrance;
    public String question;
    public String sessionId;
}
