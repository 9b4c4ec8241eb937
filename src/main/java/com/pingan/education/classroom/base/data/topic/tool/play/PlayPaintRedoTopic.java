/*
 * Builds the play/paint/redo message carrying the step number and panel type. Its static Body is
 * also reused by PlayPaintUndoTopic.
 */
package com.pingan.education.classroom.base.data.topic.tool.play;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "play/paint/redo", pub = "te", QoS = 1)
public class PlayPaintRedoTopic extends Topic<PubJSON<PlayPaintRedoTopic.Body>> {

    public PlayPaintRedoTopic(int step, int panelType) {

        setPubPayload(new PubJSON<>(new Body(step, panelType)), null);
    }

    public static class Body extends StepBody {

        public Body(int step, int panelType) {
            // Body extends StepBody rather than PaintBody, so no stroke color or size is sent; the
            // constructor assigns the inherited package-private fields directly.
            super.currentStep = step;
            super.panelType = panelType;

        }

    }
}
