/*
 * Reply to feedback, holding a content string and the session id.
 */
package com.pingan.education.student.preclass.data.remote.entity;

public class AnbotFeedBackResp {
    public String content;
    public String sessionId;
}
