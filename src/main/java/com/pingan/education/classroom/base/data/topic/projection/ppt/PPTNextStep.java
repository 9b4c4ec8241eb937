/*
 * Builds a play/ppt/next message in one of two forms. The one-argument constructor publishes the
 * file name to advance. The four-argument constructor builds the reply, whose body reports the
 * page reached together with a code and reason, and passes null where other replies pass extra
 * bytes.
 */
package com.pingan.education.classroom.base.data.topic.projection.ppt;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "play/ppt/next", pub = "te", QoS = 2)
public class PPTNextStep extends AckTopic<PubJSON<PPTNextStep.Pub>, AckJSON<PPTNextStep.Ack>> {

    public PPTNextStep(String fileName) {
        super();
        setPubPayload(new PubJSON<>(new Pub(fileName)), null);
    }

    public PPTNextStep(int code, String reason, int page, String messageId) {
        super();
        setAckPayload(new AckJSON<>(new Ack(page), code, reason), null);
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
        /**
         * Page number returned in the reply; the constructor sets it, but the field stays mutable
         * afterwards.
         */
        public int page;

        public Ack(int page) {
            this.page = page;
        }
    }
}
