/*
 * Adds a second payload, the acknowledgement, to a Topic. Subclasses fill it through
 * setAckPayload. Until then, getAckRawData returns an empty array and the client-id and message-id
 * getters return empty strings.
 */
package com.pingan.education.classroom.base.data.topic.core.data;

public abstract class AckTopic<P extends PubJSON, A extends AckJSON> extends Topic<P> {
    protected Payload<A> mAckPayload;

    public Payload<A> getAck() {
        return mAckPayload;
    }

    public void setAckPayload(A json, byte[] rawData) {
        mAckPayload = new Payload<>(json, rawData);
    }

    public byte[] getAckRawData() {
        if (mAckPayload != null) {
            return mAckPayload.getRawData();
        }
        return new byte[0];
    }

    /**
     * This does nothing while no ack payload exists, so call setAckPayload first.
     */
    public void setAckClientId(String clientId) {
        if (mAckPayload != null) {
            mAckPayload.setClientId(clientId);
        }
    }

    public String getAckClientId() {
        return mAckPayload != null ? mAckPayload.getClientId() : "";
    }

    public String getAckMessageId() {
        return mAckPayload != null ? mAckPayload.getMessageId() : "";
    }
}
