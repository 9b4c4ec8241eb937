/*
 * Builds a play/ppt/callback message in one of two forms. The int constructor fills the publish
 * payload with a playback state. The other fills the reply with a code, reason, extra bytes and
 * the message id of the request it answers.
 */
package com.pingan.education.classroom.base.data.topic.projection.ppt;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "play/ppt/callback", pub = "pc", QoS = 2)
public class PPTCallback extends AckTopic<PubJSON<PPTCallback.Pub>, AckJSON<PPTCallback.Ack>> {

    public PPTCallback(int state) {
        super();
        setPubPayload(new PubJSON<>(new Pub(state)), null);
    }

    public PPTCallback(int code, String reason, byte[] extra, String messageId) {
        super();
        setAckPayload(new AckJSON<>(new Ack(), code, reason), extra);
        // Sets the message id only after setAckPayload has installed the reply.
        getAck().setMessageId(messageId);
    }

    public static class Pub {
        /**
         * 播放状态
         */
        public int state;

        public Pub(int state) {
            this.state = state;
        }
    }

    public static class Ack {
    }
}
