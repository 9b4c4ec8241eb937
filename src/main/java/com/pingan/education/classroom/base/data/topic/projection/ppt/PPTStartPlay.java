/*
 * Builds a play/ppt/start message in one of two forms. The publish form names the file to begin
 * playing. The reply form holds a code, reason, extra bytes and the message id of the request it
 * answers.
 */
package com.pingan.education.classroom.base.data.topic.projection.ppt;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "play/ppt/start", pub = "te", QoS = 2)
public class PPTStartPlay extends AckTopic<PubJSON<PPTStartPlay.Pub>, AckJSON<PPTStartPlay.Ack>> {

    public PPTStartPlay(String fileName) {
        super();
        setPubPayload(new PubJSON<>(new Pub(fileName)), null);
    }

    public PPTStartPlay(int code, String reason, byte[] extra, String messageId) {
        super();
        setAckPayload(new AckJSON<>(new Ack(), code, reason), extra);
        getAck().setMessageId(messageId);
    }

    public static class Pub {
        /**
         * ppt的文件名
         */
        String fileName;

        /**
         * Package-private like the field it sets, so callers outside this package go through the
         * outer constructor.
         */
        Pub(String fileName) {
            this.fileName = fileName;
        }
    }

    public static class Ack {
    }
}
