/*
 * Builds the outgoing message that opens a vote. The constructor wraps a Body holding a number and
 * a vote id in a PubJSON and sets it as the publish payload. The message goes out under the topic
 * name and QoS 2 given by the annotation.
 */
package com.pingan.education.classroom.base.data.topic.tool.vote;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "tool/vote/start", QoS = 2, pub = "te")
public class ToolStartVoteTopic extends Topic<PubJSON<ToolStartVoteTopic.Body>> {

    public ToolStartVoteTopic(int number,String voteId) {
        setPubPayload(new PubJSON<>(new Body(number, voteId)), null);
    }

    /**
     * Body is a non-static inner class, so each Body holds a reference to the topic instance that
     * created it.
     */
    public class Body {
        int number;
        String voteId;

        public Body(int number, String voteId) {
            this.number = number;
            this.voteId = voteId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getVoteId() {
            return voteId;
        }

        public void setVoteId(String voteId) {
            this.voteId = voteId;
        }
    }
}
