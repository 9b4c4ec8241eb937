/*
 * Builds a class/record/fileUploaded publish message, declared with QoS 0, that describes one
 * uploaded file by path, md5 and a start and end timestamp. Only a publish constructor exists, so
 * although the type names an Ack, this class never fills a reply.
 */
package com.pingan.education.classroom.base.data.topic.record;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "class/record/fileUploaded", pub = "te", QoS = 0)
public class RecordFileUpload extends AckTopic<PubJSON<RecordFileUpload.Pub>, AckJSON<RecordFileUpload.Ack>> {

    public RecordFileUpload(String path, String md5, long startTime, long endTime) {
        super();
        setPubPayload(new PubJSON<>(new Pub(path, md5, startTime, endTime)), null);
    }

    public static class Pub {
        /**
         * 本次上传的路径
         */
        public String path;
        /**
         * 文件的md5
         */
        public String md5;
        /**
         * 文件区间里的时间戳
         */
        public long startTimestamp;

        /**
         * Closes the interval opened by startTimestamp. The constructor stores both values
         * unchecked, so an end before the start passes through.
         */
        public long endTimestamp;

        public Pub(String path, String md5, long startTimestamp, long endTimestamp) {
            this.path = path;
            this.md5 = md5;
            this.startTimestamp = startTimestamp;
            this.endTimestamp = endTimestamp;
        }
    }

    public static class Ack {
    }
}
