/*
 * Builds a system/time/sync publish message carrying the client's send time. The Ack type holds
 * the server time alongside that send time, but no constructor here fills it.
 */
package com.pingan.education.classroom.base.data.topic.record;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "system/time/sync", QoS = 0, pub = "te")
public class SyncTime extends AckTopic<PubJSON<SyncTime.Pub>, AckJSON<SyncTime.Ack>> {

    public SyncTime(long sndTime) {
        super();
        setPubPayload(new PubJSON<>(new Pub(sndTime)), null);
    }

    public static class Pub {
        /**
         * 客户端发送时间
         */
        public long sndTime;

        /**
         * The parameter name differs from the field; the value is stored unchanged in sndTime.
         */
        public Pub(long sendTime) {
            this.sndTime = sendTime;
        }
    }

    public static class Ack {
        /**
         * 服务器时间
         */
        public long revTime;
        /**
         * 客户端发送时间
         */
        public long sndTime;
    }
}
