/*
 * Builds messages for the "play/media/volume" topic at QoS 2. The request pairs a file name with
 * an int percent, and the ack has no fields of its own.
 */
package com.pingan.education.classroom.base.data.topic.projection.media;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "play/media/volume", pub = "te")
public class MediaVolumn extends AckTopic<PubJSON<MediaVolumn.Pub>, AckJSON<MediaVolumn.Ack>> {

    public MediaVolumn(String fileName, int percent) {
        this.setPubPayload(new PubJSON<>(new Pub(fileName, percent)), null);
    }

    public MediaVolumn(int code, String message, byte[] data, String messageId) {
        this.setAckPayload(new AckJSON<>(new Ack(), code, message), data);
        this.getAck().setMessageId(messageId);
    }


    public static class Pub {

        public String fileName;
        /**
         * Copied as given with no clamping here, so values below 0 or above 100 reach the payload
         * unchanged; for example, 150 stays 150.
         */
        public int percent;


        public Pub(String fileName, int percent) {
            this.fileName = fileName;
            this.percent = percent;
        }
    }

    public static class Ack {
    }


}
