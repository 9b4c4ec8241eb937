/*
 * Publishes an empty body on miniprograms/math/start with QoS 2 and the retained flag set. It
 * extends Topic rather than AckTopic, so it has no reply form.
 */
package com.pingan.education.classroom.base.data.topic.reviews;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "miniprograms/math/start", pub = "te", isRetained = true)
public class ExplosionMathStart extends Topic<PubJSON<ExplosionMathStart.Pub>> {
    public ExplosionMathStart(){
        super();
        setPubPayload(new PubJSON<>(new Pub()), null);
    }

    public static class Pub {
    }
}
