/*
 * Holds what a subscription needs as public mutable fields: the topic string, QoS, Topic class,
 * callback for incoming payloads and two flags.
 */
package com.pingan.education.classroom.base.data.topic.core.data;

import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;

public class SubscribeToken<Body,P extends PubJSON<Body>, T extends Topic<P>> {
    public String topic;
    public int qos;
    public Class<T> topicClass;
    public PayloadCallBack<Payload<P>> callBack;
    public boolean autoUnsubscribe;
    public boolean isConvertToAck;

    public SubscribeToken(String topic, int qos,
                          Class<T> topicClass,
                          PayloadCallBack<Payload<P>> callBack,
                          boolean autoUnsubscribe,
                          boolean isConvertToAck) {
        this.topic = topic;
        this.qos = qos;
        this.topicClass = topicClass;
        this.callBack = callBack;
        this.autoUnsubscribe = autoUnsubscribe;
        this.isConvertToAck = isConvertToAck;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubscribeToken<?, ?,?> token = (SubscribeToken<?, ?,?>) o;

        // Equality and hashCode use only the topic string. Tokens for the same topic but with a
        // different QoS, class, callback or flags are therefore equal, and a HashSet keeps only
        // the first one added. Because of the getClass() check, a subclass instance never equals a
        // base instance.
        return topic != null ? topic.equals(token.topic) : token.topic == null;
    }

    @Override
    public int hashCode() {
        return topic != null ? topic.hashCode() : 0;
    }
}
