/*
 * Models play/paint/clear as a publish-and-ack pair. The int constructor publishes which panelType
 * to clear. The four-argument constructor builds the ack from a result code, a message, optional
 * extra bytes and a message id.
 */
package com.pingan.education.classroom.base.data.topic.tool.play;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "play/paint/clear", pub = "te", QoS = 1)
public class PaintClear extends AckTopic<PubJSON<PaintClear.Pub>, AckJSON<PaintClear.Ack>> {

    public PaintClear(int panelType) {
        setPubPayload(new PubJSON<>(new Pub(panelType)), null);
    }

    public PaintClear(int code, String msg, byte[] extra, String messageId) {
        // The Ack body's id, code and message are left at their defaults (null, 0, null). The code
        // and msg go to AckJSON instead, and extra is handed on as the second argument.
        setAckPayload(new AckJSON<>(new Ack(), code, msg), extra);
        getAck().setMessageId(messageId);
    }
    public static class Pub {

        public int panelType;

        public Pub(int panelType) {
            this.panelType = panelType;
        }
    }

    public static class Ack {

        public String id;
        public int code;
        public String message;
    }

}
