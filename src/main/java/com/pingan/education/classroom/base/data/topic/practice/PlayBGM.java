/*
 * Teacher-published, QoS HIGH, non-retained topic with two forms. One constructor builds the
 * outgoing play request. The other wraps an ack that carries a result code, error text and raw
 * bytes.
 */
package com.pingan.education.classroom.base.data.topic.practice;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 直播时播放视频
 */
@TopicConfig(name = "play/media/playBGM", pub = TopicCharacter.TEACHER, QoS = QoS.HIGH)
public class PlayBGM extends AckTopic<PubJSON<PlayBGM.Pub>, AckJSON<PlayBGM.Ack>> {
    public PlayBGM(String fileName,int loop) {
        setPubPayload(new PubJSON<>(new Pub(fileName,loop)), null);
    }

    /**
     * Ack-side constructor: it sets the ack payload from rawData and then overwrites the ack's
     * message id with messageId. getPub() stays null on such an instance.
     */
    public PlayBGM(int code, String error, byte[] rawData, String messageId) {
        setAckPayload(new AckJSON<>(new Ack(), code, error), rawData);
        getAck().setMessageId(messageId);
    }


    public static class Pub {
        private String fileName;

        private int loop;

        private int volumePercent;

        public Pub(String fileName,int loop){
            this.fileName = fileName;
            this.loop = loop;
            // Volume is always 50 per cent, since no constructor argument sets it.
            volumePercent = 50;
        }
    }

    public static class Ack {

    }
}
