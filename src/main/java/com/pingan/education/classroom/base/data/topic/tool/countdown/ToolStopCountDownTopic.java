/*
 * Builds the tool/countDown/stop message; its body holds only the countdown id, taken from the
 * voteId argument.
 */
package com.pingan.education.classroom.base.data.topic.tool.countdown;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "tool/countDown/stop", pub = "te", QoS = 2)
public class ToolStopCountDownTopic extends Topic<PubJSON<ToolStopCountDownTopic.Body>>{

    public ToolStopCountDownTopic(String voteId) {
        setPubPayload(new PubJSON<>(new Body(voteId)), null);
    }


    /**
     * This is a non-static inner class, so bodies can be created only through a topic instance, as
     * the constructor does.
     */
    public class Body{

        String countDownId;

        public Body(String voteId) {
            this.countDownId = voteId;
        }
    }
}
