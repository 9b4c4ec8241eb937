/*
 * Builds the message announcing whether this device is online, carrying one boolean flag and no
 * byte array.
 */
package com.pingan.education.classroom.base.data.topic;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * isRetained marks this as an MQTT retained message, so the broker keeps the last state for
 * clients that subscribe later.
 */
@TopicConfig(name = "notify/state/online", pub = "te", QoS = 2, isRetained = true, appendPlus = true)
public class NotifyStateOnline extends Topic<PubJSON<NotifyStateOnline.Pub>> {


    public NotifyStateOnline(boolean isOnline) {
        setPubPayload(new PubJSON<>(new Pub(isOnline)),null);
    }

    public static class Pub {
        public boolean online;

        public Pub(boolean isOnline) {
            this.online = isOnline;
        }
    }
}
