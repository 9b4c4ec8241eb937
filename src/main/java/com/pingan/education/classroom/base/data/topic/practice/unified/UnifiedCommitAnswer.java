/*
 * Carries a student's answer submission on practice/unified/commitAnswer, published with QoS 2
 * from the "st" side. The two-string constructor builds the publish from an id and a student id,
 * with no extra bytes. The four-argument constructor builds the acknowledgement from a code, a
 * message, extra bytes and a message id.
 */
package com.pingan.education.classroom.base.data.topic.practice.unified;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 推送随堂练习提交信息
 */
@TopicConfig(pub = "st", QoS = 2,
        name = "practice/unified/commitAnswer")
public class UnifiedCommitAnswer extends AckTopic<PubJSON<UnifiedCommitAnswer.Pub>, AckJSON<UnifiedCommitAnswer.Ack>> {
    public static class Pub {
        /**
         * Package-private, and left null when Pub is built with the one-argument constructor.
         */
        String id;

        public String getStudentId() {
            return studentId;
        }

        String studentId;

        /**
         * Leaves id null; the outer class itself only uses the two-argument form.
         */
        public Pub(String studentId) {
            this.studentId = studentId;
        }

        public Pub(String id, String studentId) {
            this.id = id;
            this.studentId = studentId;
        }

        public String getId() {
            return id;
        }
    }

    public static class Ack {
    }

    public UnifiedCommitAnswer(String id,String studentId) {

        PubJSON<Pub> json = new PubJSON<>(new Pub(id, studentId));
        setPubPayload(json, null);
    }

    public UnifiedCommitAnswer(int code, String msg, byte[] extra, String msgId) {
        setAckPayload(new AckJSON<>(new Ack(), code, msg), extra);
        this.getAck().setMessageId(msgId);
    }

}
