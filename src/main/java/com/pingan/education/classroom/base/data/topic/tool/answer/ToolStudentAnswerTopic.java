/*
 * Models the tool/answer/answer exchange as a published message paired with an acknowledgement.
 * One constructor builds the outgoing message carrying answerId. The other builds the ack from a
 * result code, a message text and a messageId, and never sets a publish payload.
 */
package com.pingan.education.classroom.base.data.topic.tool.answer;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.EmptyBody;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "tool/answer/answer", pub = "st", QoS = 2)
public class ToolStudentAnswerTopic extends AckTopic<PubJSON<ToolStudentAnswerTopic.Pub>, AckJSON<EmptyBody.Body>> {

    public ToolStudentAnswerTopic(String answerId) {
        setPubPayload(new PubJSON<>(new Pub(answerId)), null);
    }

    /**
     * On the ack side the body is always an empty EmptyBody.Body, so only code, msg and the
     * message id carry information.
     */
    public ToolStudentAnswerTopic(int code, String msg, String messageId) {
        setAckPayload(new AckJSON<>(new EmptyBody.Body(), code, msg), null);
        getAck().setMessageId(messageId);
    }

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
