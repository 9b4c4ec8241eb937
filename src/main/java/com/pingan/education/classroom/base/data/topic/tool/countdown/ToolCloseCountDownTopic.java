/*
 * Builds the tool/countDown/close message, whose body carries only the countdown's id.
 */
package com.pingan.education.classroom.base.data.topic.tool.countdown;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "tool/countDown/close", pub = "te", QoS = 2)
public class ToolCloseCountDownTopic extends Topic<PubJSON<ToolCloseCountDownTopic.Body>>{

    /**
     * The voteId argument is stored as the body's countDownId field.
     */
    public ToolCloseCountDownTopic(String voteId) {
        setPubPayload(new PubJSON<>(new Body(voteId)), null);
    }


    public class Body{

        /**
         * Package-private with no accessor; it is set only through the Body constructor.
         */
        String countDownId;

        public Body(String voteId) {
            this.countDownId = voteId;
        }
    }
}
