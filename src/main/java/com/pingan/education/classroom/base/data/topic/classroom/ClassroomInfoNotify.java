/*
 * Describes the classroom-info notice, published with pub set to "pc" rather than "te". Its Pub
 * holds class and teacher details plus the school center IP and port.
 */
package com.pingan.education.classroom.base.data.topic.classroom;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "class/operation/classroomInfo", pub = "pc", QoS = 2)
public class ClassroomInfoNotify extends Topic<PubJSON<ClassroomInfoNotify.Pub>> {
    public ClassroomInfoNotify() {
        // Every Pub field is left at its default, 0 or null; nothing here fills them.
        setPubPayload(new PubJSON<>(new Pub()),null);
    }

    public static class Pub {
        public long timeLeft;
        public String classRecordId;
        public String teacherId;
        public String teacherName;
        public String courseId;
        public String gradeId;
        public String classId;
        public String centerIp;
        public String centerPort;
    }

}
