/*
 * Publishes an empty body on miniprograms/math/stop with QoS 2. Unlike the start topic, its config
 * leaves isRetained unset, and it has no reply form.
 */
package com.pingan.education.classroom.base.data.topic.reviews;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "miniprograms/math/stop", pub = "te")
public class ExplosionMathStop extends Topic<PubJSON<ExplosionMathStop.Pub>> {
    public ExplosionMathStop(){
        super();
        setPubPayload(new PubJSON<>(new Pub()), null);
    }

    public static class Pub {
    }
}
