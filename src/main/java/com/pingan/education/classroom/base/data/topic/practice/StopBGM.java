/*
 * Teacher-published, QoS HIGH topic that stops a background media file by name. It mirrors
 * PlayBGM: one constructor builds the request body, and the other wraps an ack with its code,
 * error text and raw bytes.
 */
package com.pingan.education.classroom.base.data.topic.practice;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 直播时~关闭视屏播放
 * <pre>
 *     QoS:2
 * <pre/>
 *
 */
@TopicConfig(name = "play/media/stopBGM", pub = TopicCharacter.TEACHER, QoS = QoS.HIGH)
public class StopBGM extends AckTopic<PubJSON<StopBGM.Pub>, AckJSON<StopBGM.Ack>> {

    /**
     * 上行
     */
    public StopBGM(String fileName) {
        // The ack payload stays null on this instance, so the ack getters return empty values.
        setPubPayload(new PubJSON<>(new Pub(fileName)), null);
    }

    /**
     * 下行
     */
    public StopBGM(int code, String error, byte[] rawData, String messageId) {
        setAckPayload(new AckJSON<>(new Ack(), code, error), rawData);
        // getAck() is non-null here because setAckPayload has just run. messageId replaces
        // whatever id the AckJSON held.
        getAck().setMessageId(messageId);
    }


    public static class Pub {

        private String fileName;

        public String getFileName() {
            return fileName;
        }

        public Pub(String fileName) {
            this.fileName = fileName;
        }
    }

    public static class Ack {

    }

}
