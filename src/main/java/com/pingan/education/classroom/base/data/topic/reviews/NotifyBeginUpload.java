/*
 * Publishes a review/upload/start message with the retained flag set, carrying a round id and a
 * class record id. As a plain Topic it has no reply form.
 */
package com.pingan.education.classroom.base.data.topic.reviews;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "review/upload/start", pub = "te", isRetained = true)
public class NotifyBeginUpload extends Topic<PubJSON<NotifyBeginUpload.Pub>> {

    public NotifyBeginUpload(String roundId, String classRecordId) {
        super();
        setPubPayload(new PubJSON<>(new Pub(roundId, classRecordId)), null);
    }

    public static class Pub {
        /**
         * Both fields are public and also have getters and setters, so either can be read or
         * changed after construction.
         */
        public String roundId;

        public String classRecordId;

        public String getRoundId() {
            return roundId;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public String getClassRecordId() {
            return classRecordId;
        }

        public void setClassRecordId(String classRecordId) {
            this.classRecordId = classRecordId;
        }

        /**
         * Neither id is checked; nulls are stored as given.
         */
        public Pub(String roundId, String classRecordId) {
            this.roundId = roundId;
            this.classRecordId = classRecordId;
        }
    }
}
