/*
 * Builds the message for the unified/prepare/cancel topic: the no-argument constructor wraps a
 * fieldless Pub in PubJSON and sets it as the publish payload with null extra bytes, so nothing
 * travels beyond the envelope.
 */
package com.pingan.education.classroom.base.data.topic.practice.unified;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 推送取消随堂练习消息
 */
@TopicConfig(pub = "te", QoS = 2,
        name = "unified/prepare/cancel")
public class UnifiedCancelPractice extends Topic<PubJSON<UnifiedCancelPractice.Pub>> {
    public static class Pub {

    }

    public UnifiedCancelPractice() {
        PubJSON<Pub> json = new PubJSON<>(new Pub());
        setPubPayload(json, null);
    }
}
