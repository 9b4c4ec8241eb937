/*
 * Builds the play/paint/erase message by reusing PaintDrawLineTopic.Body, so an erase carries the
 * same fields as a drawn stroke, with the color set to an empty string.
 */
package com.pingan.education.classroom.base.data.topic.tool.play;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

import java.util.List;

@TopicConfig(name = "play/paint/erase", pub = "te", QoS = 1)
public class PaintEraseLineTopic extends Topic<PubJSON<PaintDrawLineTopic.Body>> {
    public PaintEraseLineTopic(float width, int step, int panelType, List<PaintDrawLineTopic.MyPoint> points) {
        setPubPayload(new PubJSON<>(new PaintDrawLineTopic.Body("", width, step, panelType, points)), null);
    }
}
