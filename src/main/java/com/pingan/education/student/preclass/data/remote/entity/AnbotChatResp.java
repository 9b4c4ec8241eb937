/*
 * Chat reply holding the answer text, its message id and the session id.
 */
package com.pingan.education.student.preclass.data.remote.entity;

public class AnbotChatResp {
    public String answer;
    public String msgId;
    public String sessionId;
}
