/*
 * Builds a play/ppt/previous message in the same shape as the next-step topic. The publish form
 * names the file to step back in. The reply form returns the page now shown with a code and
 * reason, and passes null where other replies pass extra bytes.
 */
package com.pingan.education.classroom.base.data.topic.projection.ppt;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "play/ppt/previous", pub = "te", QoS = 2)
public class PPTPreviousStep extends AckTopic<PubJSON<PPTPreviousStep.Pub>, AckJSON<PPTPreviousStep.Ack>> {

    public PPTPreviousStep(String fileName) {
        super();
        setPubPayload(new PubJSON<>(new Pub(fileName)), null);
    }

    public PPTPreviousStep(int code, String reason, int page, String messageId) {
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
         * Final, unlike the next-step reply, so the page cannot change after the reply is built.
         */
        public final int page;

        public Ack(int page) {
            this.page = page;
        }
    }
}
