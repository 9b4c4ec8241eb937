/*
 * Builds the close-playback message on play/task/close, whose publish body is a numeric type plus
 * a file name. The acknowledgement side uses the same code, message, extra bytes and message id
 * pattern as the other AckTopic classes. The string constructor maps a media type name to a code.
 * The no-argument constructor sends TYPE_CLOSE_ALL (-1) with an empty file name.
 */
package com.pingan.education.classroom.base.data.topic.projection;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 上课的时候，老师端给学生端发消息（关闭播放的资源）
 */
@TopicConfig(pub = "te", QoS = 2,
        name = "play/task/close")
public class ProjectionTaskClose extends AckTopic<PubJSON<ProjectionTaskClose.Pub>, AckJSON<ProjectionTaskClose.Ack>> {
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
    public static final int TYPE_CLOSE_ALL = -1;

    public ProjectionTaskClose(String type, String fileName) {
        // Any string other than "audio" or "video", compared case-insensitively, falls back to
        // TYPE_PPT; null does too, since equalsIgnoreCase returns false for it. For example,
        // "Video" gives 2 and "pdf" gives 0.
        int _type = TYPE_PPT;
        if("audio".equalsIgnoreCase(type)) _type = TYPE_AUDIO;
        if("video".equalsIgnoreCase(type)) _type = TYPE_VIDEO;
        PubJSON<ProjectionTaskClose.Pub> json = new PubJSON<>(new ProjectionTaskClose.Pub(_type, fileName));
        setPubPayload(json, null);
    }

    public ProjectionTaskClose() {
        PubJSON<ProjectionTaskClose.Pub> json = new PubJSON<>(new ProjectionTaskClose.Pub(TYPE_CLOSE_ALL, ""));
        setPubPayload(json, null);
    }

    public ProjectionTaskClose(int code, String msg, byte[] extra, String msgId) {
        setAckPayload(new AckJSON<>(new ProjectionTaskClose.Ack(), code, msg), extra);
        this.getAck().setMessageId(msgId);
    }
}
