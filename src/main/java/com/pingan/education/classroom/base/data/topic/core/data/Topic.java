/*
 * Base for each message type. The constructor reads the TopicConfig annotation from the concrete
 * class to set the QoS, name, retained flag and appendPlus. Subclass constructors then call
 * setPubPayload to attach the body. The getters for raw data, client id and message id return
 * empty values until a payload is set.
 */
package com.pingan.education.classroom.base.data.topic.core.data;

import java.util.UUID;

public abstract class Topic<P extends PubJSON> {
    private boolean isRetained;
    private boolean appendPlus;
    protected Payload<P> mPubPayload;
    protected int mQoS;
    protected String mName;

    public Topic() {
        initialize();
    }

    private void initialize() {
        // getClass() is the runtime subclass. Because TopicConfig is @Inherited, a subclass of an
        // annotated class picks up its parent's config and passes this check.
        TopicConfig config = getClass().getAnnotation(TopicConfig.class);
        if (config == null) {
            throw new IllegalArgumentException("you must set TopicConfig ! ");
        }
        this.mQoS = config.QoS();
        this.mName = config.name();
        this.isRetained = config.isRetained();
        this.appendPlus = config.appendPlus();
    }

    public byte[] getPubRawData() {
        if (mPubPayload != null) {
            return mPubPayload.getRawData();
        }
        return new byte[0];
    }

    public void setPubPayload(P json, byte[] rawData) {
        mPubPayload = new Payload<>(json, rawData);
        // Each call stamps a fresh 32-character hex id: a 36-character UUID with its four hyphens
        // removed.
        mPubPayload.setMessageId(UUID.randomUUID().toString().replaceAll("-", ""));
    }

    public Payload<P> getPub() {
        return mPubPayload;
    }

    public boolean isRetained() {
        return isRetained;
    }

    public void setRetained(boolean retained) {
        isRetained = retained;
    }

    public int getQoS() {
        return mQoS;
    }

    public String getName() {
        return mName;
    }

    /**
     * Replaces the name that was read from the annotation.
     */
    public void setName(String name){
        this.mName = name;
    }

    public void setPubClientId(String clientId) {
        if (mPubPayload != null) {
            mPubPayload.setClientId(clientId);
        }
    }

    public boolean isAppendPlus() {
        return appendPlus;
    }

    public String getPubClientId() {
        return mPubPayload != null ? mPubPayload.getClientId() : "";
    }


    public String getPubMessageId() {
        return mPubPayload != null ? mPubPayload.getMessageId() : "";
    }
}
