/*
 * Builds messages for the "play/media/callback" topic at QoS 2, the only topic here with pub set
 * to "pc" rather than "te". Its publish payload reports an integer state.
 */
package com.pingan.education.classroom.base.data.topic.projection.media;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "play/media/callback", pub = "pc")
public class MediaCallback extends AckTopic<PubJSON<MediaCallback.Pub>, AckJSON<MediaCallback.Ack>> {

    public MediaCallback(int state) {
        this.setPubPayload(new PubJSON<>(new Pub(state)), null);
    }

    public MediaCallback(int code, String message, byte[] data, String messageId) {
        this.setAckPayload(new AckJSON<>(new Ack(), code, message), data);
        this.getAck().setMessageId(messageId);
    }


    public static class Pub {
        /**
         * No constructor shown sets fileName, so a Pub built from MediaCallback(int) sends it as
         * null.
         */
        public String fileName;
        public int state;

        public Pub(int state) {
            this.state = state;
        }
    }

    public static class Ack {
    }


}
