/*
 * Teacher topic with QoS HIGH. It is not retained, because isRetained keeps its false default. Its
 * body carries one group id for a rank update.
 */
package com.pingan.education.classroom.base.data.topic.practice.layered;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 分层会话小组内单题答题完成后排行榜更新
 */
@TopicConfig(QoS = QoS.HIGH, name = "practice/layered/updateRank", pub = TopicCharacter.TEACHER)
public class LayeredRankUpdateTopic extends Topic<PubJSON<LayeredRankUpdateTopic.Pub>> {

    public LayeredRankUpdateTopic(String groupId) {
        // groupId is stored as given, null included, and there is no extra byte payload.
        setPubPayload(new PubJSON<>(new Pub(groupId)), null);
    }

    public static class Pub {
        /**
         * 学生所在组的组ID
         */
        private String groupId;

        public Pub(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }

        /**
         * Lets the group id be changed on this Pub instance after construction.
         */
        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
