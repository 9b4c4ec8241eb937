/*
 * Retained, QoS HIGH teacher topic that moves a layered group session from ready to start. Its
 * name string is "practice/layered/ready", and the body is empty.
 */
package com.pingan.education.classroom.base.data.topic.practice.layered;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 分层小组学习会话从ready跳入start状态
 */
@TopicConfig(QoS = QoS.HIGH, isRetained = true, name = "practice/layered/ready", pub = TopicCharacter.TEACHER)
public class LayeredPracticeStartTopic extends Topic<PubJSON<LayeredPracticeStartTopic.Pub>> {
    public LayeredPracticeStartTopic() {
        // Empty Pub with a null extra, so instances differ only in their message id.
        setPubPayload(new PubJSON<>(new Pub()), null);
    }

    public static class Pub {
    }
}
