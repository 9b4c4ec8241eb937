/*
 * Builds a play/ppt/seek message in one of two forms. The publish form asks for a page of a named
 * file. The reply form carries a code, reason, extra bytes and the request's message id.
 */
package com.pingan.education.classroom.base.data.topic.projection.ppt;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "play/ppt/seek", pub = "te", QoS = 2)
public class PPTSeekPage extends AckTopic<PubJSON<PPTSeekPage.Pub>, AckJSON<PPTSeekPage.Ack>> {

    public PPTSeekPage(int page, String fileName) {
        super();
        // The page is stored unchecked, so zero or negative numbers pass through as given.
        setPubPayload(new PubJSON<>(new Pub(page, fileName)), null);
    }

    public PPTSeekPage(int code, String reason, byte[] extra, String messageId) {
        super();
        setAckPayload(new AckJSON<>(new Ack(), code, reason), extra);
        getAck().setMessageId(messageId);
    }

    public static class Pub {
        /**
         * 页码
         */
        public int page;
        /**
         * ppt的文件名
         */
        public String fileName;

        /**
         * Package-private, so only code in this package can build a Pub directly.
         */
        Pub(int page, String fileName) {
            this.page = page;
            this.fileName = fileName;
        }
    }

    public static class Ack {
    }
}
