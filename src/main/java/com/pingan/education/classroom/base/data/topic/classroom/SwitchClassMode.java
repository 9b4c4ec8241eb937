/*
 * Describes the command that switches between the two class modes, and its reply, which wraps an
 * empty Ack with a code, a message, optional bytes and the id of the message it answers.
 */
package com.pingan.education.classroom.base.data.topic.classroom;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "class/operation/switchClassMode", pub = "te", QoS = 2)
public class SwitchClassMode extends AckTopic<PubJSON<SwitchClassMode.Pub>, AckJSON<SwitchClassMode.Ack>> {

    public SwitchClassMode(boolean isTeachMode) {
        setPubPayload(new PubJSON<>(new Pub(isTeachMode)),null);
    }

    public SwitchClassMode(int code, String message, byte[] bytes, String msgId) {
        setAckPayload(new AckJSON<>(new Ack(), code, message),bytes);
        getAck().setMessageId(msgId);
    }

    public static class Ack {
    }

    public static class Pub {
        int classMode; // 0，预习；1，远程教学

        public Pub(boolean isTeachMode) {
            // Maps the flag to the sent value: true gives 1 (remote teaching), false gives 0
            // (preview).
            this.classMode = isTeachMode ? 1 : 0;
        }
    }
}
