package com.pingan.education.classroom.base.data.topic.core.data;

/**
 * The JSON part of a reply to an AckTopic: the body plus a result code (0 is success) and a
 * message.
 */
public class AckJSON<Body> extends PubJSON<Body> {
    private int code;
    private String message;

    public AckJSON(Body body, int code, String message) {
        super(body);
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
