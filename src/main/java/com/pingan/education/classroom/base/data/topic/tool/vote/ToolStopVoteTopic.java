/*
 * Builds the message that ends a vote. It carries no data, so the publish payload is a PubJSON
 * around an EmptyBody, sent under the name and QoS 2 given by the annotation.
 */
package com.pingan.education.classroom.base.data.topic.tool.vote;

import com.pingan.education.classroom.base.data.topic.core.data.EmptyBody;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "tool/vote/stop", QoS = 2,pub = "te")
public class ToolStopVoteTopic extends Topic<PubJSON<EmptyBody>> {

    public ToolStopVoteTopic(){
        setPubPayload(new PubJSON<>(new EmptyBody()),null);
    }
}
