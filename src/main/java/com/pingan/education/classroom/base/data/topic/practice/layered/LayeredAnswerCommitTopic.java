/*
 * Publishes, as a student, that the answers of a layered practice were handed in. The constructor
 * wraps a Pub holding the student and group ids in a PubJSON and passes it to setPubPayload with
 * null as the second argument, so the PubJSON's clientId and messageId are not set at this point.
 */
package com.pingan.education.classroom.base.data.topic.practice.layered;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 分层练习学生提交答案完成（发给老师）
 */
@TopicConfig(QoS = QoS.HIGH, name = "practice/layered/commitAnswer", pub = TopicCharacter.STUDENT)
public class LayeredAnswerCommitTopic extends Topic<PubJSON<LayeredAnswerCommitTopic.Pub>> {

    public LayeredAnswerCommitTopic(String studentId, String groupId) {
        setPubPayload(new PubJSON<>(new Pub(studentId, groupId)), null);
    }

    /**
     * Body of the message. Both ids are set once by the constructor and are only read afterwards.
     */
    public static class Pub {
        /**
         * 学生ID
         */
        private String studentId;
        /**
         * 学生所在组的组ID
         */
        private String groupId;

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
