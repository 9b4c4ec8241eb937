/*
 * Builds the play/paint/stop message, whose payload is just a PanelBody holding the panel type; no
 * step or stroke fields are sent.
 */
package com.pingan.education.classroom.base.data.topic.tool.play;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "play/paint/stop", pub = "te", QoS = 1)
public class PaintStopTopic extends Topic<PubJSON<PanelBody>> {

    public PaintStopTopic(int panelType) {
        setPubPayload(new PubJSON<>(new PanelBody(panelType)), null);
    }
}
