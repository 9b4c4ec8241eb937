/*
 * Builds the teacher forced-exit notice, a topic with no ack type whose payload is an EmptyBody,
 * sent with QoS 2 and no byte array.
 */
package com.pingan.education.classroom.base.data.topic.classroom;

import com.pingan.education.classroom.base.data.topic.core.data.EmptyBody;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "classroom/teacher/force/exit", pub = "te", QoS = 2)
public class TeacherForceExitTopic extends Topic<PubJSON<EmptyBody>> {


    public TeacherForceExitTopic() {
        setPubPayload(new PubJSON<>(new EmptyBody()),null);
    }
}
