/*
 * Retained, QoS HIGH teacher topic that prompts clients to pull the layered session state. The
 * JSON body is empty, and an ExerciseEntity travels as extra bytes.
 */
package com.pingan.education.classroom.base.data.topic.practice.layered;

import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;
import com.pingan.education.classroom.base.util.MQTTUtils;

/**
 * 分层会话通知拉取会话状态
 * <pre>
 *     QoS:2
 * <pre/>
 *
 */
@TopicConfig(QoS = QoS.HIGH, isRetained = true, name = "layered/prepare/update", pub = TopicCharacter.TEACHER)
public class LayeredUpdatePracticeTopic extends Topic<PubJSON<LayeredUpdatePracticeTopic.Pub>> {
    public LayeredUpdatePracticeTopic(ExerciseEntity item) {
        // All the content goes into the extra bytes that MQTTUtils.toExtra builds from item, typed
        // as ExerciseEntity.class. The empty Pub only fills the JSON body.
        setPubPayload(new PubJSON<>(new Pub()), MQTTUtils.toExtra(item, ExerciseEntity.class));
    }

    public static class Pub {
    }
}
