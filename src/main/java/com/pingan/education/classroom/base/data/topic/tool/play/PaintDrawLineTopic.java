/*
 * Builds the play/paint/draw message for one stroke: color, width, step number, panel type and a
 * list of points. MyPoint holds one x/y pair. Body combines the fields declared on PaintBody,
 * StepBody and PanelBody with the point list, and PaintEraseLineTopic reuses the same Body.
 */
package com.pingan.education.classroom.base.data.topic.tool.play;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

import java.io.Serializable;
import java.util.List;

/**
 *  绘制画笔
 */

@TopicConfig(name = "play/paint/draw", pub = "te", QoS = 1)
public class PaintDrawLineTopic extends Topic<PubJSON<PaintDrawLineTopic.Body>> {

    /**
     * width becomes the body's paintSize and step becomes its currentStep. The body keeps the
     * caller's list reference, so later changes to that list show up in the body.
     */
    public PaintDrawLineTopic(String color,float width, int step, int panelType, List<MyPoint> points ) {
        setPubPayload(new PubJSON<>(new Body(color, width, step, panelType, points)), null);
    }

    public static class MyPoint implements Serializable{
        private float x;
        private float y;

        public MyPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        @Override
        public String toString() {
            return "x:" + x +
                    "  ;  y:" + y;
        }
    }

    public static class Body extends PaintBody {

        private List<MyPoint> points;

        /**
         * The constructor assigns the inherited package-private fields directly, which only works
         * because Body sits in the same package as PaintBody, StepBody and PanelBody.
         */
        public Body(String color, float paintSize, int currentStep, int panelType, List<MyPoint> points) {
            this.color = color;
            this.paintSize = paintSize;
            this.currentStep = currentStep;
            this.points = points;
            this.panelType = panelType;
        }
    }
}
