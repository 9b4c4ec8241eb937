/*
 * Builds messages for the "play/media/prepareVideo" topic at QoS 2, matching the audio prepare
 * topic but without a chapter name. The request carries file name, md5 and name, and the ack holds
 * only code, message, data and message id.
 */
package com.pingan.education.classroom.base.data.topic.projection.media;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "play/media/prepareVideo", pub = "te")
public class VideoPreparePlay extends AckTopic<PubJSON<VideoPreparePlay.Pub>, AckJSON<VideoPreparePlay.Ack>> {

    public VideoPreparePlay(String fileName, String md5, String name) {
        // The three strings are passed to Pub in order, so swapping md5 and name would compile yet
        // fill the wrong fields.
        this.setPubPayload(new PubJSON<>(new Pub(fileName, md5, name)), null);
    }

    public VideoPreparePlay(int code, String message, byte[] data, String messageId) {
        this.setAckPayload(new AckJSON<>(new Ack(), code, message), data);
        this.getAck().setMessageId(messageId);
    }


    public static class Pub {
        public String fileName;
        public String md5;
        public String name;

        public Pub(String fileName, String md5, String name) {
            this.fileName = fileName;
            this.md5 = md5;
            this.name = name;
        }
    }

    public static class Ack {
    }


}
