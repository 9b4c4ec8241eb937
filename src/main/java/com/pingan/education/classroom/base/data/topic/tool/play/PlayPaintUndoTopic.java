/*
 * Builds the play/paint/undo message with PlayPaintRedoTopic.Body, so an undo carries the same
 * step and panel fields as a redo and differs only in its topic name.
 */
package com.pingan.education.classroom.base.data.topic.tool.play;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "play/paint/undo", pub = "te", QoS = 1)
public class PlayPaintUndoTopic extends Topic<PubJSON<PlayPaintRedoTopic.Body>> {

    public PlayPaintUndoTopic(int step, int panelType) {
        setPubPayload(new PubJSON<>(new PlayPaintRedoTopic.Body(step, panelType)), null);
    }
}
