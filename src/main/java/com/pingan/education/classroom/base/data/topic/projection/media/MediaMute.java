/*
 * Builds messages for the "play/media/mute" topic at QoS 2. The publish side names a file and
 * carries a boolean flag, and the ack side holds only code, message, data and message id.
 */
package com.pingan.education.classroom.base.data.topic.projection.media;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "play/media/mute", pub = "te")
public class MediaMute extends AckTopic<PubJSON<MediaMute.Pub>, AckJSON<MediaMute.Ack>> {

    public MediaMute(String fileName, boolean enable) {
        this.setPubPayload(new PubJSON<>(new Pub(fileName, enable)), null);
    }

    public MediaMute(int code, String message, byte[] data, String messageId) {
        this.setAckPayload(new AckJSON<>(new Ack(), code, message), data);
        this.getAck().setMessageId(messageId);
    }


    public static class Pub {
        public String fileName;
        /**
         * Passed through unchanged from MediaMute(String, boolean); nothing here inverts it or
         * gives it a default.
         */
        public boolean enable;

        public Pub(String fileName,boolean enable) {
            this.fileName = fileName;
            this.enable = enable;
        }
    }

    public static class Ack {
    }


}
