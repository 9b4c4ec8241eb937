package com.pingan.education.classroom.base.data.topic.core.data;

/**
 * The JSON part of an MQTT payload (see MQTTUtils.fromPayload): the sender's clientId, the message
 * id that an ack carries back, and the topic's body.
 */
public class PubJSON<Body> {
    private String clientId;
    private String messageId;
    private Body body;

    public PubJSON(Body body) {
        this.body = body;
    }

    public Body getBody() {
        return body;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
