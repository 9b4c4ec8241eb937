/*
 * Pairs an empty publish on practice/unified/ready with an empty acknowledgement. The no-argument
 * constructor sets a fieldless Pub as the payload with no extra bytes. The four-argument
 * constructor builds the reply from a result code, a message, extra bytes and a message id.
 */
package com.pingan.education.classroom.base.data.topic.practice.unified;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 推送提交就绪
 */
@TopicConfig(pub = "te", QoS = 2,
        name = "practice/unified/ready")
public class UnifiedReady extends AckTopic<PubJSON<UnifiedReady.Pub>, AckJSON<UnifiedReady.Ack>> {
    public static class Pub {

    }

    public static class Ack {
        
    }

    public UnifiedReady() {
        PubJSON<Pub> json = new PubJSON<>(new UnifiedReady.Pub());
        setPubPayload(json, null);
    }

    public UnifiedReady(int code, String msg, byte[] extra, String msgId) {
        setAckPayload(new AckJSON<>(new UnifiedReady.Ack(), code, msg), extra);
        this.getAck().setMessageId(msgId);
    }

}
