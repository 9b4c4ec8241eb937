/*
 * Builds the start-practice message on practice/prepare/start. It is the only topic shown whose
 * publish carries extra bytes: the publishing constructor serializes a PracticeEntity through
 * MQTTUtils.toExtra. Those bytes travel beside a JSON body that holds a file path, a round id, a
 * class record id, a start flag and a list of student ids. The four-argument constructor builds
 * the acknowledgement instead, from a code, a message, extra bytes and a message id.
 */
package com.pingan.education.classroom.base.data.topic.practice.unified;

import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;
import com.pingan.education.classroom.base.util.MQTTUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送开始随堂练习消息
 */
@TopicConfig(pub = "te", QoS = 2,
        name = "practice/prepare/start", isRetained = true)
public class UnifiedPrepareStart extends AckTopic<PubJSON<UnifiedPrepareStart.Pub>, AckJSON<UnifiedPrepareStart.Ack>> {
    public static class Pub {
        String filePath;
        String roundId;
        String classRecordId;

        public boolean isStart() {
            return isStart;
        }

        public void setStart(boolean start) {
            isStart = start;
        }

        private boolean isStart;
        /**
         * The constructor replaces this with the caller's list reference as given, without
         * copying. Later changes to that list therefore show up here, and a null argument leaves
         * the field null.
         */
        private List<String> classAnswerStudentId = new ArrayList<>();

        public String getClassRecordId() {
            return classRecordId;
        }

        public Pub(String filePath, String roundId, String classRecordId,boolean isStart, List<String> studentId) {
            this.filePath = filePath;
            this.roundId = roundId;
            this.classRecordId = classRecordId;
            this.isStart = isStart;
            this.classAnswerStudentId = studentId;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getRoundId() {
            return roundId;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public void setClassRecordId(String classRecordId) {
            this.classRecordId = classRecordId;
        }

        public List<String> getClassAnswerStudentId() {
            return classAnswerStudentId;
        }

        public void setClassAnswerStudentId(List<String> classAnswerStudentId) {
            this.classAnswerStudentId = classAnswerStudentId;
        }
    }

    public static class Ack {
    }

    /**
     * The entity goes only into the extra bytes and classAnswerStudentId only into the JSON body,
     * where Pub keeps the same list reference.
     */
    public UnifiedPrepareStart(String filePath, String roundId, String classRecordId,boolean isStart, PracticeEntity entity,List<String> classAnswerStudentId) {
        PubJSON<Pub> json = new PubJSON<>(new Pub(filePath, roundId, classRecordId,isStart, classAnswerStudentId));
        setPubPayload(json, MQTTUtils.toExtra(entity, PracticeEntity.class));
    }

    /**
     * Builds the reply side: an Ack with no fields, plus the code, the msg, the given extra bytes
     * and msgId applied to the ack.
     */
    public UnifiedPrepareStart(int code, String msg, byte[] extra, String msgId) {
        setAckPayload(new AckJSON<>(new Ack(), code, msg), extra);
        this.getAck().setMessageId(msgId);
    }

}
