/*
 * Builds a class/record/timeLine message in one of two forms. The no-argument form publishes an
 * empty body. The reply form wraps an Ack, a code and a reason, and tags it with the request's
 * message id.
 */
package com.pingan.education.classroom.base.data.topic.record;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

import java.util.List;

@TopicConfig(name = "class/record/timeLine", QoS = 0, pub = "te")
public class TimeLine extends AckTopic<PubJSON<TimeLine.Pub>, AckJSON<TimeLine.Ack>> {

    public TimeLine() {
        super();
        setPubPayload(new PubJSON<>(new Pub()), null);
    }

    public TimeLine(int code, String reason, String messageId) {
        super();
        // The Ack is built with timeLines left null; nothing here fills the list.
        setAckPayload(new AckJSON<>(new Ack(), code, reason), null);
        getAck().setMessageId(messageId);
    }

    public static class Pub {
    }

    public static class Ack {
        /**
         * 时间点的集合
         */
        public List<Long> timeLines;
    }
}
