/*
 * Builds the play/paint/circle message: a circle given by its centre coordinates and radius, plus
 * the stroke color, paint size, panel type and step.
 */
package com.pingan.education.classroom.base.data.topic.tool.play;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

/**
 * 画圆
 */
@TopicConfig(name = "play/paint/circle", pub = "te", QoS = 1)
public class PlayPaintCircleTopic extends Topic<PubJSON<PlayPaintCircleTopic.Body>> {

    /**
     * The arguments are reordered for Body, whose constructor takes coreX, coreY and radius first
     * and the stroke fields after. mPaintSize becomes paintSize and step becomes currentStep.
     */
    public PlayPaintCircleTopic(String color,float mPaintSize, float coreX, float coreY, float radius, int panelType, int step ) {
        setPubPayload(new PubJSON<>(new Body(coreX, coreY, radius, color, mPaintSize, panelType, step)), null);
    }

    /**
     * Unlike PaintDrawLineTopic.Body, this Body is a non-static inner class, so it can only be
     * created through a topic instance.
     */
    public class Body extends PaintBody {

        /**
         * 半径
         */
        private float radius;

        /**
         * 圆心x坐标
         */
        private float coreX;

        /**
         * 圆心y坐标
         */
        private float coreY;

        public Body(float coreX, float coreY, float radius, String color, float paintSize, int panelType, int currentStep) {
            this.coreX = coreX;
            this.coreY = coreY;
            this.radius = radius;
            this.panelType = panelType;
            this.paintSize = paintSize;
            this.color = color;
            this.currentStep = currentStep;
        }
    }
}
