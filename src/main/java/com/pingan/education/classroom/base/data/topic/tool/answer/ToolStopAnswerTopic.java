/*
 * Builds the tool/answer/stop message, which carries no data: the constructor publishes a PubJSON
 * around a fresh EmptyBody and passes null as the second setPubPayload argument.
 */
package com.pingan.education.classroom.base.data.topic.tool.answer;

import com.pingan.education.classroom.base.data.topic.core.data.EmptyBody;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "tool/answer/stop", pub = "te", QoS = 2)
public class ToolStopAnswerTopic extends Topic<PubJSON<EmptyBody>> {

    public ToolStopAnswerTopic() {
        setPubPayload(new PubJSON<>(new EmptyBody()), null);
    }
}
