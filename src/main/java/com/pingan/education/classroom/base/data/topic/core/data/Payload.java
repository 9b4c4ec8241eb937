/*
 * Pairs a JSON message object with an optional array of extra bytes. getRawData passes both to
 * MQTTUtils.fromPayload on every call rather than caching the result. The client-id and message-id
 * accessors read and write straight through to the JSON object.
 */
package com.pingan.education.classroom.base.data.topic.core.data;

import com.pingan.education.classroom.base.util.MQTTUtils;

public class Payload<P extends PubJSON> {
    private P mJSON;
    private byte[] mExtra;

    public Payload(P json, byte[] extra) {
        this.mJSON = json;
        this.mExtra = extra;
    }

    public P getJSON() {
        return mJSON;
    }

    public void setJSON(P mJSON) {
        this.mJSON = mJSON;
    }

    public byte[] getExtra() {
        return mExtra;
    }

    public void setExtra(byte[] mExtra) {
        this.mExtra = mExtra;
    }

    public boolean isExtraValid() {
        // A null extra counts as invalid, while an empty array still counts as valid.
        return (mExtra != null);
    }

    public byte[] getRawData() {
        return MQTTUtils.fromPayload(mJSON, mExtra);
    }

    public void setClientId(String clientId) {
        // mJSON must be non-null here, or this throws NullPointerException.
        mJSON.setClientId(clientId);
    }

    public String getClientId() {
        return mJSON.getClientId();
    }

    public String getId() {
        return MQTTUtils.getId(getClientId());
    }



    public String getMessageId() {
        return mJSON.getMessageId();
    }

    public void setMessageId(String messageId) {
        mJSON.setMessageId(messageId);
    }

}
