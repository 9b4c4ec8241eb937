/*
 * Retained, QoS HIGH teacher topic about a layered session image change. The JSON body carries
 * three ids, a fade flag and a file path, and a PracticeEntity travels as extra bytes.
 */
package com.pingan.education.classroom.base.data.topic.practice.layered;

import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.QoS;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicCharacter;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;
import com.pingan.education.classroom.base.util.MQTTUtils;

/**
 * 老师日志~分层会话通知换图
 * <pre>
 *     QoS:2
 * <pre/>
 *
 */
@TopicConfig(QoS = QoS.HIGH, isRetained = true, name = "layered/prepare/start", pub = TopicCharacter.TEACHER)
public class LayeredPracticePrepareTopic extends Topic<PubJSON<LayeredPracticePrepareTopic.Pub>> {
    public LayeredPracticePrepareTopic(PracticeEntity item, String classRecordId, String roundId, String chapterId, boolean isStart, String filePaths) {
        // MQTTUtils.toExtra converts item, typed as PracticeEntity.class, into the extra bytes
        // sent beside the JSON. The filePaths argument is stored in the single filePath field.
        setPubPayload(new PubJSON<>(new Pub(classRecordId, roundId, chapterId, isStart, filePaths)), MQTTUtils.toExtra(item, PracticeEntity.class));
    }

    /**
     * All five fields are package-private, and the constructor sets them together. Each field has
     * a getter and a setter.
     */
    public static class Pub {
        //domain/classRecord/
        String classRecordId;
        //roundId
        String roundId;
        //chapter
        String chapterId;
        //目前设计两种状态，true:开启淡出效果,false:淡出效果结束
        boolean isStart;
        //文件路径
        String filePath;

        /**
         * The parameter order is classRecordId, roundId, chapterId, isStart, filePath, which is
         * the order the topic constructor passes them.
         */
        public Pub(String classRecordId, String roundId, String chapterId, boolean isStart, String filePath) {
            this.classRecordId = classRecordId;
            this.roundId = roundId;
            this.chapterId = chapterId;
            this.isStart = isStart;
            this.filePath = filePath;
        }

        public String getClassRecordId() {
            return classRecordId;
        }

        public void setClassRecordId(String classRecordId) {
            this.classRecordId = classRecordId;
        }

        public String getRoundId() {
            return roundId;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public boolean isStart() {
            return isStart;
        }

        /**
         * The parameter is named start, but it writes the isStart field.
         */
        public void setStart(boolean start) {
            isStart = start;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
