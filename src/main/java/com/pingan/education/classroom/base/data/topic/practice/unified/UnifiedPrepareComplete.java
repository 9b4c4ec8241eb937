/*
 * Carries a single student id on unified/prepare/complete with QoS 2 and has no acknowledgement
 * type. The constructor wraps the id in Pub, then in PubJSON, and sets it as the publish payload
 * with null extra bytes.
 */
package com.pingan.education.classroom.base.data.topic.practice.unified;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 推送学生随堂练习答题完成的消息
 */
@TopicConfig(pub = "st", QoS = 2,
        name = "unified/prepare/complete")
public class UnifiedPrepareComplete extends Topic<PubJSON<UnifiedPrepareComplete.Pub>> {

    public static class Pub {
        public String getStudentId() {
            return studentId;
        }

        private String studentId;

        public Pub(String studentId) {
            this.studentId = studentId;
        }
    }

    public UnifiedPrepareComplete(String studentId) {
        PubJSON<Pub> json = new PubJSON<>(new Pub(studentId));
        setPubPayload(json, null);
    }

}
