/*
 * Builds messages for the "play/media/pause" topic at QoS 2. The request names a file, and unlike
 * most media acks here its Ack has a field, an int time.
 */
package com.pingan.education.classroom.base.data.topic.projection.media;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "play/media/pause", pub = "te")
public class MediaPause extends AckTopic<PubJSON<MediaPause.Pub>, AckJSON<MediaPause.Ack>> {

    public MediaPause(String fileName) {
        this.setPubPayload(new PubJSON<>(new Pub(fileName)), null);
    }

    public MediaPause(int code, String message, byte[] data, String messageId) {
        this.setAckPayload(new AckJSON<>(new Ack(), code, message), data);
        this.getAck().setMessageId(messageId);
    }


    public static class Pub {
        public String fileName;


        public Pub(String fileName) {
            this.fileName = fileName;
        }
    }

    public static class Ack {
        /**
         * Stays 0 on an Ack created by MediaPause(int, String, byte[], String), since that
         * constructor uses new Ack() and never assigns this field.
         */
        public int time;
    }


}
