/*
 * Builds a play/ppt/stop message in one of two forms. The publish form names the file whose
 * playback should end. The reply form wraps a code and message text with extra bytes and the
 * request's message id.
 */
package com.pingan.education.classroom.base.data.topic.projection.ppt;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "play/ppt/stop", pub = "te", QoS = 2)
public class PPTStopPlay extends AckTopic<PubJSON<PPTStopPlay.Pub>, AckJSON<PPTStopPlay.Ack>> {
    public PPTStopPlay(String fileName) {
        super();
        setPubPayload(new PubJSON<>(new Pub(fileName)), null);
    }

    /**
     * msg fills the same AckJSON slot that the other PPT replies fill with reason.
     */
    public PPTStopPlay(int code, String msg, byte[] extra, String messageId) {
        super();
        setAckPayload(new AckJSON<>(new Ack(), code, msg), extra);
        getAck().setMessageId(messageId);
    }

    public static class Pub {
        /**
         * ppt的文件名
         */
        public String fileName;

        public Pub(String fileName) {
            this.fileName = fileName;
        }
    }

    public static class Ack {
    }
}
