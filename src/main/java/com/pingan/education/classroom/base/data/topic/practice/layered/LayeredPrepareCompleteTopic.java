/*
 * Announces that a student has downloaded the layered practice's resources and joined a group.
 * Unlike the other layered topics, its Pub also carries the student's name and the group's name.
 * It is published under its own layered/prepare/complete name, not under practice/layered.
 */
package com.pingan.education.classroom.base.data.topic.practice.layered;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 学生分层练习资源下载完成，已进入分组（发给所有人）
 */
@TopicConfig(QoS = QoS.HIGH, name = "layered/prepare/complete", pub = TopicCharacter.STUDENT)
public class LayeredPrepareCompleteTopic extends Topic<PubJSON<LayeredPrepareCompleteTopic.Pub>> {

    public LayeredPrepareCompleteTopic(String studentId, String studentName, String groupId, String groupName) {
        setPubPayload(new PubJSON<>(new Pub(studentId, studentName, groupId, groupName)), null);
    }

    public static class Pub {
        private String studentId;
        private String studentName;
        /**
         * 学生所在组的组ID
         */
        private String groupID;
        /**
         * studentName and groupName have no getters. They are set by the constructor and cannot be
         * read back through this class.
         */
        private String groupName;

        public Pub(String studentId, String studentName, String groupID, String groupName) {
            this.studentId = studentId;
            this.studentName = studentName;
            this.groupID = groupID;
            this.groupName = groupName;
        }

        public String getStudentId() {
            return studentId;
        }

        /**
         * Spelled groupID here, while the other layered topics use groupId.
         */
        public String getGroupID() {
            return groupID;
        }
    }
}
