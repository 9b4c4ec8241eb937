/*
 * Sends the student's forced hand-in of a unified practice after the teacher collects the papers.
 * It matches LayeredForceCommitTopic except for its practice/unified/forceCommit name. The
 * constructor puts the student and group ids into a Pub, wraps it in a PubJSON and gives that to
 * setPubPayload with null as the second argument.
 */
package com.pingan.education.classroom.base.data.topic.practice.unified;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 老师收卷后学生强制提交完成（发给所有人）
 */
@TopicConfig(QoS = QoS.HIGH, name = "practice/unified/forceCommit", pub = TopicCharacter.STUDENT)
public class UnifiedForceCommitTopic extends Topic<PubJSON<UnifiedForceCommitTopic.Pub>> {

    public UnifiedForceCommitTopic(String studentId, String groupId) {
        setPubPayload(new PubJSON<>(new Pub(studentId, groupId)), null);
    }

    public static class Pub {
        /**
         * 学生ID
         */
        private String studentId;
        /**
         * 学生所在组的组ID
         */
        private String groupId;

        /**
         * Stores both ids without checking them, and they cannot change afterwards.
         */
        public Pub(String studentId, String groupId) {
            this.studentId = studentId;
            this.groupId = groupId;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getGroupId() {
            return groupId;
        }
    }
}
