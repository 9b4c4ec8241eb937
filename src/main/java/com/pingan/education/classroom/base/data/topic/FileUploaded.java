/*
 * Describes the message that reports a file upload. One constructor builds the outgoing request
 * carrying a file's path and MD5 with no byte array; the other builds the reply from a result
 * code, a message and the id of the message it answers.
 */
package com.pingan.education.classroom.base.data.topic;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * QoS 2 asks the MQTT broker for exactly-once delivery of this topic.
 */
@TopicConfig(name = "filesystem/file/uploaded", pub = "te", QoS = 2)
public class FileUploaded extends AckTopic<PubJSON<FileUploaded.Pub>, AckJSON<FileUploaded.Ack>> {


    /**
     * For PUB
     *
     * @param path file full path in device
     * @param md5  file md5 in device
     */
    public FileUploaded(String path, String md5) {
        setPubPayload(new PubJSON<>(new Pub(path, md5)),null);
    }

    public FileUploaded(int code, String message, String msgId) {
        setAckPayload(new AckJSON<>(new Ack(), code, message),null);
        // The message id is set only after the ack payload is installed, on the object getAck()
        // returns.
        getAck().setMessageId(msgId);
    }

    public static class Ack {
    }

    public static class Pub {
        public String path;
        public String md5;

        public Pub(String path, String md5) {
            this.path = path;
            this.md5 = md5;
        }
    }
}
