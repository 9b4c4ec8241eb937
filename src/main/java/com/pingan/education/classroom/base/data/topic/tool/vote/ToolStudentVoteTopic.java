/*
 * Carries a student's vote through an acknowledged exchange. One constructor builds the outgoing
 * publish payload with the chosen position and the vote id. The other builds the reply
 * acknowledgement from a code and a message with an empty body, tagged with the message id of the
 * vote it answers.
 */
package com.pingan.education.classroom.base.data.topic.tool.vote;

import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.AckTopic;
import com.pingan.education.classroom.base.data.topic.core.data.EmptyBody;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "tool/vote/vote", QoS = 2, pub = "st")
public class ToolStudentVoteTopic extends AckTopic<PubJSON<ToolStudentVoteTopic.Pub>, AckJSON<EmptyBody.Body>> {
    public ToolStudentVoteTopic(int selectPosition, String voteId) {
        setPubPayload(new PubJSON<ToolStudentVoteTopic.Pub>(new Pub(selectPosition, voteId)), null);
    }

    /**
     * The ack-side constructor sets no publish payload, so one instance holds either a vote or a
     * reply, not both.
     */
    public ToolStudentVoteTopic(int code, String msg, String messageId) {
        setAckPayload(new AckJSON<>(new EmptyBody.Body(), code, msg), null);
        // Copies the received vote's message id onto the acknowledgement so the reply can be
        // matched to that vote. setAckPayload runs first so that getAck() has a payload to tag.
        getAck().setMessageId(messageId);
    }

    public class Pub {
        private int selectPosition;
        private String voteId;

        public Pub(int selectPosition, String voteId) {
            this.selectPosition = selectPosition;
            this.voteId = voteId;
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        public String getVoteId() {
            return voteId;
        }
    }

}
