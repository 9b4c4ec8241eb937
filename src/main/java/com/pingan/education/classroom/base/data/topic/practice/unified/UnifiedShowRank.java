/*
 * Follows the same shape as the ready topic, but on practice/unified/showRank. Neither Pub nor Ack
 * has fields, so the publish carries nothing beyond its envelope. The acknowledgement constructor
 * carries a code, a message and extra bytes, and sets the message id through getAck() once the ack
 * payload is in place.
 */
package com.pingan.education.classroom.base.data.topic.practice.unified;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 推送展示排行
 */
@TopicConfig(pub = "te", QoS = 2,
        name = "practice/unified/showRank")
public class UnifiedShowRank extends AckTopic<PubJSON<UnifiedShowRank.Pub>, AckJSON<UnifiedShowRank.Ack>> {
    public static class Pub {

    }

    public static class Ack {
        
    }

    public UnifiedShowRank() {
        PubJSON<Pub> json = new PubJSON<>(new UnifiedShowRank.Pub());
        setPubPayload(json, null);
    }

    public UnifiedShowRank(int code, String msg, byte[] extra, String msgId) {
        setAckPayload(new AckJSON<>(new UnifiedShowRank.Ack(), code, msg), extra);
        this.getAck().setMessageId(msgId);
    }

}
