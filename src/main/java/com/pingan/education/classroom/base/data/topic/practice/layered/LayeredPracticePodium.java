/*
 * Retained, QoS HIGH teacher topic for the layered practice podium. Its body is empty.
 */
package com.pingan.education.classroom.base.data.topic.practice.layered;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 分层课堂冠军领奖台
 */
@TopicConfig(QoS = QoS.HIGH, isRetained = true, name = "practice/layered/podium", pub = TopicCharacter.TEACHER)
public class LayeredPracticePodium extends Topic<PubJSON<LayeredPracticePodium.Pub>> {
    public LayeredPracticePodium() {
        // Topic's constructor reads isRetained = true from the annotation, and setRetained can
        // still change it afterwards.
        setPubPayload(new PubJSON<>(new Pub()), null);
    }

    public static class Pub {
    }
}
