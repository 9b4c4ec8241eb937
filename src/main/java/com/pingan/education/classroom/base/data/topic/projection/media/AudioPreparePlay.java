/*
 * Builds messages for the "play/media/prepareAudio" topic at QoS 2. The publish constructor packs
 * a file name, md5, chapter name and name into Pub with no byte data, and the other constructor
 * builds an empty-bodied ack from code, message, data and message id.
 */
package com.pingan.education.classroom.base.data.topic.projection.media;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "play/media/prepareAudio", pub = "te")
public class AudioPreparePlay extends AckTopic<PubJSON<AudioPreparePlay.Pub>, AckJSON<AudioPreparePlay.Ack>> {

    public AudioPreparePlay(String fileName, String md5, String chapterName, String name) {
        // Arguments go to Pub in the order they arrive. Swapping any of the four strings would
        // still compile but would send the wrong fields.
        this.setPubPayload(new PubJSON<>(new Pub(fileName, md5, chapterName, name)), null);
    }

    public AudioPreparePlay(int code, String message, byte[] data, String messageId) {
        this.setAckPayload(new AckJSON<>(new Ack(), code, message), data);
        this.getAck().setMessageId(messageId);
    }


    public static class Pub {
        public String fileName;
        public String md5;
        public String chapterName;
        public String name;


        public Pub(String fileName, String md5, String chapterName, String name) {
            this.fileName = fileName;
            this.md5 = md5;
            this.chapterName = chapterName;
            this.name = name;
        }
    }

    public static class Ack {
    }


}
