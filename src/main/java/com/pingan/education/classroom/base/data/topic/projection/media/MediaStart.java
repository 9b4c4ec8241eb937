/*
 * Builds messages for the "play/media/start" topic at QoS 2. It pairs a request that carries only
 * a file name with an empty-bodied ack built from code, message, data and message id.
 */
package com.pingan.education.classroom.base.data.topic.projection.media;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "play/media/start", pub = "te")
public class MediaStart extends AckTopic<PubJSON<MediaStart.Pub>, AckJSON<MediaStart.Ack>> {

    public MediaStart(String fileName) {
        // Only the file name goes in, and null is passed for byte data, as with every media topic
        // here.
        this.setPubPayload(new PubJSON<>(new Pub(fileName)), null);
    }

    public MediaStart(int code, String message, byte[] data, String messageId) {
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
    }


}
