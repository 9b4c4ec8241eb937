/*
 * Builds messages for the "play/media/seek" topic at QoS 2. The request carries a file name and a
 * long time, and the ack has no fields beyond code, message, data and message id.
 */
package com.pingan.education.classroom.base.data.topic.projection.media;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "play/media/seek", pub = "te")
public class MediaSeek extends AckTopic<PubJSON<MediaSeek.Pub>, AckJSON<MediaSeek.Ack>> {

    public MediaSeek(String fileName,long time) {
        this.setPubPayload(new PubJSON<>(new Pub(fileName,time)), null);
    }

    public MediaSeek(int code, String message, byte[] data, String messageId) {
        this.setAckPayload(new AckJSON<>(new Ack(), code, message), data);
        this.getAck().setMessageId(messageId);
    }


    public static class Pub {
        public String fileName;
        /**
         * Held as a long and copied unchanged from the constructor argument with no range check,
         * so negative values pass through.
         */
        public long time;


        public Pub(String fileName,long time) {
            this.fileName = fileName;
            this.time = time;
        }
    }

    public static class Ack {
    }


}
