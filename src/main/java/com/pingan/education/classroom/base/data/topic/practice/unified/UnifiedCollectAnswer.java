/*
 * Serves both directions of the practice/unified/collectAnswer topic. Because it extends AckTopic,
 * it pairs a publish payload with an acknowledgement payload. The no-argument constructor builds
 * the outgoing publish around an empty Pub with no extra bytes. The four-argument constructor
 * builds the reply instead: it wraps an empty Ack with a code and message, attaches the given
 * extra bytes and sets the message id through getAck().
 */
package com.pingan.education.classroom.base.data.topic.practice.unified;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 推送随堂练习作答信息
 */
@TopicConfig(pub = "te", QoS = 2,
        name = "practice/unified/collectAnswer", isRetained = true)
public class UnifiedCollectAnswer extends AckTopic<PubJSON<UnifiedCollectAnswer.Pub>, AckJSON<UnifiedCollectAnswer.Ack>> {
    public static class Pub {

    }

    public static class Ack {

    }

    public UnifiedCollectAnswer() {
        PubJSON<Pub> json = new PubJSON<>(new Pub());
        setPubPayload(json, null);
    }

    public UnifiedCollectAnswer(int code, String msg, byte[] extra, String msgId) {
        setAckPayload(new AckJSON<>(new Ack(), code, msg), extra);
        this.getAck().setMessageId(msgId);
    }

}
