/*
 * Reply to session creation, holding a session id and an answer string.
 */
package com.pingan.education.student.preclass.data.remote.entity;

public class AnbotCreateSessionResp {
    public String answer;
    public String sessionId;
}
