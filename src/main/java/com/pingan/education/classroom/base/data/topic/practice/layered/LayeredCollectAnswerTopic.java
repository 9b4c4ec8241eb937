/*
 * Retained, QoS HIGH teacher topic that moves a layered session into answer collection. The
 * message carries only an empty body and its message id.
 */
package com.pingan.education.classroom.base.data.topic.practice.layered;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 分层会话跳转到收集答案状态
 */
@TopicConfig(QoS = QoS.HIGH, isRetained = true, name = "practice/layered/collectAnswer", pub = TopicCharacter.TEACHER)
public class LayeredCollectAnswerTopic extends Topic<PubJSON<LayeredCollectAnswerTopic.Pub>> {

    public LayeredCollectAnswerTopic() {
        // With a null extra, getPubRawData passes only the JSON object and null to
        // MQTTUtils.fromPayload.
        setPubPayload(new PubJSON<>(new Pub()), null);
    }

    public static class Pub {
    }
}
