/*
 * Builds the pre-class command, which carries the class mode and sends the teacher icon bytes next
 * to the JSON, and its reply with a code, a message, bytes and a message id.
 */
package com.pingan.education.classroom.base.data.topic.classroom;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;
import com.pingan.education.user.UserCenter;

@TopicConfig(name = "class/operation/prepareBegin", pub = "te", QoS = 2)
public class ClassPrepareBegin extends AckTopic<PubJSON<ClassPrepareBegin.Pub>, AckJSON<ClassPrepareBegin.Ack>> {
    public ClassPrepareBegin(boolean isTeachMode,byte [] iconBytes) {
        // A null icon gives teacherIconSize 0; a 2048-byte icon gives 2048.
        setPubPayload(new PubJSON<>(new Pub(isTeachMode, iconBytes ==null ? 0: iconBytes.length)),iconBytes);
    }

    public ClassPrepareBegin(int code, String message, byte[] bytes, String msgId) {
        setAckPayload(new AckJSON<>(new Ack(), code, message),bytes);
        getAck().setMessageId(msgId);
    }

    public static class Ack {
    }

    public static class Pub {
        int classMode; // 0，预习；1，远程教学
        int teacherIconSize;
        /**
         * No constructor sets this, so it stays 0.
         */
        int schoolIconSize;
        /**
         * Read from UserCenter each time a Pub is created, before the constructor body runs.
         */
        String schoolName = UserCenter.getLoginInfo().getCorpName();
        String teacherName = UserCenter.getUserInfo().getPersonName();
        public Pub(boolean isTeachMode, int teacherIconSize) {
            this.classMode = isTeachMode ? 1 : 0;
            this.teacherIconSize = teacherIconSize;
        }

    }
}
