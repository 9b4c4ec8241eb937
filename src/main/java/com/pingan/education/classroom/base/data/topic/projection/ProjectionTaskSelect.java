/*
 * Builds the resource-selection message on play/task/select, whose body is an int type code and a
 * file name, published with no extra bytes. The four-argument constructor instead builds the empty
 * acknowledgement from a code, a message, extra bytes and a message id. Unlike the close topic, it
 * defines no close-all code.
 */
package com.pingan.education.classroom.base.data.topic.projection;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 上课的时候，老师端给学生端发消息（资源选择）
 */
@TopicConfig(pub = "te", QoS = 2,
        name = "play/task/select")
public class ProjectionTaskSelect extends AckTopic<PubJSON<ProjectionTaskSelect.Pub>, AckJSON<ProjectionTaskSelect.Ack>> {
    public static class Ack {

    }

    public static class Pub {
        public int type;
        public String fileName;

        Pub(int type, String fileName){
            this.type = type;
            this.fileName = fileName;
        }
    }

    public static final int TYPE_PPT = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;

    public ProjectionTaskSelect(String type, String fileName) {
        // Maps the type string case-insensitively: "AUDIO" gives 1, "video" gives 2, and anything
        // else, null included, stays 0 (TYPE_PPT).
        int _type = TYPE_PPT;
        if("audio".equalsIgnoreCase(type)) _type = TYPE_AUDIO;
        if("video".equalsIgnoreCase(type)) _type = TYPE_VIDEO;
        PubJSON<ProjectionTaskSelect.Pub> json = new PubJSON<>(new ProjectionTaskSelect.Pub(_type, fileName));
        setPubPayload(json, null);
    }

    public ProjectionTaskSelect(int code, String msg, byte[] extra, String msgId) {
        setAckPayload(new AckJSON<>(new ProjectionTaskSelect.Ack(), code, msg), extra);
        this.getAck().setMessageId(msgId);
    }
}
