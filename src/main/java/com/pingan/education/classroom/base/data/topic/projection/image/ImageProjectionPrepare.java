/*
 * Builds messages for the "play/image/prepareProjection" topic at QoS 2. The no-argument
 * constructor makes an empty publish payload, and the four-argument one makes an ack from a code,
 * message, data and message id.
 */
package com.pingan.education.classroom.base.data.topic.projection.image;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "play/image/prepareProjection", pub = "te")
public class ImageProjectionPrepare
        extends AckTopic<PubJSON<ImageProjectionPrepare.Pub>, AckJSON<ImageProjectionPrepare.Ack>> {


    public ImageProjectionPrepare() {
        // Both Pub and the byte data are empty, so the request carries nothing but the topic
        // itself.
        this.setPubPayload(new PubJSON<>(new Pub()), null);
    }


    public ImageProjectionPrepare(int code, String message, byte[] data, String messageId) {
        this.setAckPayload(new AckJSON<>(new Ack(), code, message), data);
        this.getAck().setMessageId(messageId);
    }

    public static class Pub {
    }

    public static class Ack {
    }
}
