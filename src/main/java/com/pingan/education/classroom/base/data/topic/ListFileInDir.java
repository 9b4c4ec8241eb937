/*
 * Describes the request to list one directory on the device and its reply. The request carries
 * only the path; the reply carries a list of file entities for that path, plus a code, a message
 * and the id of the request message.
 */
package com.pingan.education.classroom.base.data.topic;

import com.pingan.education.classroom.base.data.entity.FileEntity;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

import java.util.ArrayList;

/**
 * Lists a directory of the device's file system
 */
@TopicConfig(name = "filesystem/file/list", pub = "te", QoS = 2)
public class ListFileInDir extends AckTopic<PubJSON<ListFileInDir.Pub>, AckJSON<ListFileInDir.Ack>> {
    public ListFileInDir(String path) {
        setPubPayload(new PubJSON<>(new Pub(path)),null);
    }

    public ListFileInDir(int code, String message, String msgId) {
        setAckPayload(new AckJSON<>(new Ack(), code, message),null);
        getAck().setMessageId(msgId);
    }

    public static class Pub {
        // 查询的路径
        public String path;

        public Pub(String path) {
            this.path = path;
        }
    }

    public static class Ack {
        /**
         * Starts as an empty list rather than null, so an ack built by the constructor holds no
         * entries until it is filled.
         */
        public ArrayList<FileEntity> list = new ArrayList<>(); // 当前路径下所有文件夹和文件
    }
}
