/*
 * Builds a play/ppt/prepare message in one of two forms. Publishing sends a file name with its md5
 * checksum. The reply form carries a code, reason, extra bytes and the message id of the request
 * it answers.
 */
package com.pingan.education.classroom.base.data.topic.projection.ppt;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "play/ppt/prepare", pub = "te", QoS = 2)
public class PPTPreparePlay extends AckTopic<PubJSON<PPTPreparePlay.Pub>, AckJSON<PPTPreparePlay.Ack>> {

    public PPTPreparePlay(String fileName, String md5) {
        super();
        // Neither value is checked here, so a null file name or checksum is wrapped as given.
        setPubPayload(new PubJSON<>(new Pub(fileName, md5)), null);
    }

    public PPTPreparePlay(int code, String reason, byte[] extra, String messageId) {
        super();
        setAckPayload(new AckJSON<>(new Ack(), code, reason), extra);
        getAck().setMessageId(messageId);
    }

    public static class Pub {
        /**
         * ppt的文件名
         */
        public String fileName;
        /**
         * 文件的md5校验码
         */
        public String md5;

        public Pub(String fileName, String md5) {
            this.fileName = fileName;
            this.md5 = md5;
        }
    }

    /**
     * Empty, so the reply's meaning rests on the code and reason passed to AckJSON.
     */
    public static class Ack {

    }
}
