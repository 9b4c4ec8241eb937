/*
 * Describes the class-start command and its reply. The request constructor packs the class record,
 * teacher, course, grade and class ids into a Pub with a fixed time left and no byte array. The
 * reply constructor wraps an empty Ack with a result code, a message and optional bytes, then
 * stamps it with the id of the message it answers.
 */
package com.pingan.education.classroom.base.data.topic.classroom;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "class/operation/begin", pub="te", QoS = 2)
public class ClassBegin extends AckTopic<PubJSON<ClassBegin.Pub>, AckJSON<ClassBegin.Ack>> {
    /**
     * Class length in milliseconds: 45 × 60 × 1000 = 2,700,000, small enough to compute in int
     * before it widens to long.
     */
    public static final long CLASS_DURATION = 45 * 60 * 1000; // 一次课时长 45min


    public ClassBegin(String classRecordId, String teacherId, String teacherName, String courseId, String gradeId,
                      String classId, boolean isReconnect) {
        // forceBegin is always passed as true; of the flags, only isReconnect varies with the
        // caller.
        setPubPayload(new PubJSON<>(new Pub(CLASS_DURATION, classRecordId, teacherId, teacherName, courseId, gradeId, classId, true, isReconnect)),null);
    }

    /**
     * For ACK
     *
     * @param code
     * @param message
     */
    public ClassBegin(int code, String message,byte[] bytes, String msgId) {
        setAckPayload(new AckJSON<>(new Ack(), code, message),bytes);
        // The message id is set only after the ack payload is installed, on the object getAck()
        // returns.
        getAck().setMessageId(msgId);
    }

    public static class Ack {
    }

    public static class Pub {
        long timeLeft; // 上课时长
        String classRecordId; // 排课记录id
        String teacherId; // 教师id
        String teacherName;
        String courseId; // 课程id
        String gradeId; // 班级gradeId
        String classId; // 班级classGId
        boolean forceBegin; // 是否直接开始上课
        boolean isReconnect; // 是否是断连重新上课

        public Pub(long timeLeft, String classRecordId, String teacherId, String teacherName, String courseId,
                   String gradeId, String classId, boolean forceBegin, boolean isReconnect) {
            this.timeLeft = timeLeft;
            this.classRecordId = classRecordId;
            this.teacherId = teacherId;
            this.teacherName = teacherName;
            this.courseId = courseId;
            this.gradeId = gradeId;
            this.classId = classId;
            this.forceBegin = forceBegin;
            this.isReconnect = isReconnect;
        }
    }
}
