/*
 * Publishes a review/upload/stop message carrying only a round id, without the retained flag that
 * the start topic sets.
 */
package com.pingan.education.classroom.base.data.topic.reviews;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(QoS = 2, name = "review/upload/stop", pub = "te")
public class NotifyStopUpload extends Topic<PubJSON<NotifyStopUpload.Pub>> {

    public NotifyStopUpload(String roundId) {
        super();
        setPubPayload(new PubJSON<>(new Pub(roundId)), null);
    }

    public static class Pub {
        /**
         * Private with no accessor, so it is set only through the constructor.
         */
        private String roundId;

        public Pub(String roundId) {
            this.roundId = roundId;
        }
    }


}
