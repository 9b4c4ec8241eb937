/*
 * Builds the tool/countDown/start message, carrying the countdown length and its id.
 */
package com.pingan.education.classroom.base.data.topic.tool.countdown;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "tool/countDown/start", pub = "te", QoS = 2)
public class ToolStartCountDownTopic extends Topic<PubJSON<ToolStartCountDownTopic.Body>> {

    /**
     * The argument order is number before voteId: number becomes countDownTime and voteId becomes
     * countDownId.
     */
    public ToolStartCountDownTopic(long number, String voteId) {
        setPubPayload(new PubJSON<>(new Body(number, voteId)), null);
    }


    public class Body{

        /**
         * The value is stored as given; the constructor neither validates it nor converts its
         * units.
         */
        long countDownTime;
        String countDownId;

        public Body(long number, String voteId) {
            countDownTime = number;
            countDownId = voteId;
        }
    }

}
