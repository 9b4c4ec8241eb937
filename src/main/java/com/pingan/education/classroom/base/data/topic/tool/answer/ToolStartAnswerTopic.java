/*
 * Builds the message published on tool/answer/start: the constructor wraps the given answerId in a
 * Pub body inside a PubJSON envelope and passes null as the second setPubPayload argument.
 */
package com.pingan.education.classroom.base.data.topic.tool.answer;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "tool/answer/start", pub = "te", QoS = 2)
public class ToolStartAnswerTopic extends Topic<PubJSON<ToolStartAnswerTopic.Pub>> {

    public ToolStartAnswerTopic(String answerId) {
        setPubPayload(new PubJSON<>(new Pub(answerId)), null);
    }

    /**
     * Pub is a non-static inner class, so it can only be created through a topic instance, as the
     * constructor does.
     */
    public class Pub {
        private String answerId;

        public Pub(String answerId) {
            this.answerId = answerId;
        }

        public String getAnswerId() {
            return answerId;
        }
    }

}
