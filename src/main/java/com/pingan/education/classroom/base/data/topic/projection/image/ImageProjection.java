/*
 * Builds messages for the "play/image/projection" topic, sent at QoS 0 where its sibling topics
 * use 2. One constructor fills the publish side, and the other fills the ack side.
 */
package com.pingan.education.classroom.base.data.topic.projection.image;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 0, name = "play/image/projection", pub = "te")
public class ImageProjection extends AckTopic<PubJSON<ImageProjection.Pub>, AckJSON<ImageProjection.Ack>> {
    public ImageProjection(byte[] data) {
        // Pub has no fields, so the caller's bytes are the only content. The prepare and stop
        // topics pass null here instead.
        this.setPubPayload(new PubJSON<>(new Pub()), data);
    }


    public ImageProjection(int code, String message, byte[] data, String messageId) {
        this.setAckPayload(new AckJSON<>(new Ack(), code, message), data);
        this.getAck().setMessageId(messageId);
    }

    public static class Pub {
    }

    public static class Ack {
    }
}
