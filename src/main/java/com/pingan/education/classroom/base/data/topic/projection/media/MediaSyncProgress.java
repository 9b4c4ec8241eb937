/*
 * Builds messages for the "play/media/syncProgress" topic at QoS 2. The request names a file, and
 * the Ack carries an int time field.
 */
package com.pingan.education.classroom.base.data.topic.projection.media;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "play/media/syncProgress", pub = "te")
public class MediaSyncProgress extends AckTopic<PubJSON<MediaSyncProgress.Pub>, AckJSON<MediaSyncProgress.Ack>> {

    public MediaSyncProgress(String fileName) {
        this.setPubPayload(new PubJSON<>(new Pub(fileName)), null);
    }

    public MediaSyncProgress(int code, String message, byte[] data, String messageId) {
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
         * The ack constructor here does not fill this field: it creates new Ack() and sets only
         * code, message, data and message id, so time reads 0 unless it is set elsewhere.
         */
        public int time;
    }


}
