/*
 * Describes the class-end command, whose request carries an empty Pub and no bytes, and its reply,
 * which wraps an empty Ack with a result code, a message, optional bytes and the id of the message
 * it answers.
 */
package com.pingan.education.classroom.base.data.topic.classroom;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "class/operation/end", pub = "te", QoS = 2)
public class ClassEnd extends AckTopic<PubJSON<ClassEnd.Pub>, AckJSON<ClassEnd.Ack>> {
    public ClassEnd() {
        setPubPayload(new PubJSON<>(new Pub()),null);
    }


    public ClassEnd(int code, String message, byte[] bytes,String msgId) {
        setAckPayload(new AckJSON<>(new Ack(), code, message),bytes);
        getAck().setMessageId(msgId);
    }

    public static class Ack{}

    public static  class Pub {

    }
}
