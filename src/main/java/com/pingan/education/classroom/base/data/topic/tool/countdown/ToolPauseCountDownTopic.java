/*
 * Builds the tool/countDown/pause message, which carries the countdown id, a pause flag and a
 * countDownTime. The constructor copies all three into the body unchanged.
 */
package com.pingan.education.classroom.base.data.topic.tool.countdown;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "tool/countDown/pause", pub = "te", QoS = 2)
public class ToolPauseCountDownTopic extends Topic<PubJSON<ToolPauseCountDownTopic.Body>>{

    public ToolPauseCountDownTopic(String voteId, Boolean pause, long countDownTime) {
        setPubPayload(new PubJSON<>(new Body(voteId, pause, countDownTime)), null);
    }


    public class Body{

        String countDownId;
        /**
         * This is a boxed Boolean, so a null passed to the constructor is kept as null rather than
         * becoming false.
         */
        Boolean pause;
        long countDownTime;

        public Body(String voteId, Boolean pause, long countDownTime) {
            this.countDownId = voteId;
            this.pause = pause;
            this.countDownTime = countDownTime;
        }
    }
}
