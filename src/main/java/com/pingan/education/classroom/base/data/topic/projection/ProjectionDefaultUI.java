/*
 * Sends one boolean, enable, on play/task/defaultUI with QoS 2. The boolean constructor wraps it
 * in a Pub and publishes it with no extra bytes. The four-argument constructor builds the empty
 * acknowledgement from a code, a message, extra bytes and a message id.
 */
package com.pingan.education.classroom.base.data.topic.projection;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 上课的时候，老师端给学生端发消息（设置学生端是否显示默认背景图）
 */
@TopicConfig(pub = "te", QoS = 2,
        name = "play/task/defaultUI")
public class ProjectionDefaultUI extends AckTopic<PubJSON<ProjectionDefaultUI.Pub>, AckJSON<ProjectionDefaultUI.Ack>> {
    public static class Ack {

    }

    public static class Pub {
        /**
         * Public and non-final, so any holder of the Pub can change the value after construction.
         */
        public boolean enable;
        public Pub(boolean enable){
            this.enable = enable;
        }
    }

    public ProjectionDefaultUI(boolean enable) {
        PubJSON<ProjectionDefaultUI.Pub> json = new PubJSON<>(new ProjectionDefaultUI.Pub(enable));
        setPubPayload(json, null);
    }

    public ProjectionDefaultUI(int code, String msg, byte[] extra, String msgId) {
        setAckPayload(new AckJSON<>(new ProjectionDefaultUI.Ack(), code, msg), extra);
        this.getAck().setMessageId(msgId);
    }
}
