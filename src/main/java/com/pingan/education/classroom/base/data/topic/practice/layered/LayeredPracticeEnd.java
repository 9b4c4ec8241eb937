/*
 * Retained, QoS HIGH teacher topic that marks the end of a layered practice. The body is empty.
 */
package com.pingan.education.classroom.base.data.topic.practice.layered;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 老师日志~分层课堂讨论结束
 * <pre>
 *     QoS:2
 * <pre/>
 *
 */
@TopicConfig(QoS = QoS.HIGH, isRetained = true, name = "practice/layered/endding", pub = TopicCharacter.TEACHER)
public class LayeredPracticeEnd extends Topic<PubJSON<LayeredPracticeEnd.Pub>> {
    public LayeredPracticeEnd() {
        // Each instance gets its own random message id from setPubPayload, so two end notices
        // differ only in that id.
        setPubPayload(new PubJSON<>(new Pub()), null);
    }

    public static class Pub {
    }
}
