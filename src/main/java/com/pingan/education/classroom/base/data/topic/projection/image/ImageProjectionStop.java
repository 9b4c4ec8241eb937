/*
 * Builds messages for the "play/image/stopProjection" topic at QoS 2, shaped like the prepare
 * topic: an empty publish request, or an ack built from code, message, data and message id.
 */
package com.pingan.education.classroom.base.data.topic.projection.image;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "play/image/stopProjection", pub = "te")
public class ImageProjectionStop extends AckTopic<PubJSON<ImageProjectionStop.Pub>, AckJSON<ImageProjectionStop.Ack>> {


    public ImageProjectionStop() {
        this.setPubPayload(new PubJSON<>(new Pub()), null);
    }


    public ImageProjectionStop(int code, String message, byte[] data, String messageId) {
        this.setAckPayload(new AckJSON<>(new Ack(), code, message), data);
        // Runs after setAckPayload, so getAck() is called only once this ack payload has been set.
        this.getAck().setMessageId(messageId);
    }

    public static class Pub {
    }

    public static class Ack {
    }
}
