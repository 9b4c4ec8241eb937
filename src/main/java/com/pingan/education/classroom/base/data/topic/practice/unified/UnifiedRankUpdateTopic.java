/*
 * Publishes a group id on practice/unified/updateRank with QoS 2 and has no acknowledgement type.
 * The constructor wraps the id in a mutable Pub, then in PubJSON, and sets it with null extra
 * bytes.
 */
package com.pingan.education.classroom.base.data.topic.practice.unified;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 推送更新排行
 */
@TopicConfig(pub = "te", QoS = 2,
        name = "practice/unified/updateRank")
public class UnifiedRankUpdateTopic extends Topic<PubJSON<UnifiedRankUpdateTopic.Pub>> {


    public static class Pub {
        private String groupId;

        /**
         * The id is stored without any check, so a null value passes straight into the payload.
         */
        public Pub(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }

    public UnifiedRankUpdateTopic(String groupId) {
        PubJSON<Pub> json = new PubJSON<>(new Pub(groupId));
        setPubPayload(json, null);
    }

}
