/*
 * Builds the play/paint/polygon message: a shape given as a list of PaintDrawLineTopic.MyPoint
 * vertices, plus the stroke color, paint size, panel type and step.
 */
package com.pingan.education.classroom.base.data.topic.tool.play;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

import java.util.List;

/**
 * 画图形
 */

@TopicConfig(name = "play/paint/polygon", pub = "te", QoS = 1)
public class PlayPaintPolygonTopic extends Topic<PubJSON<PlayPaintPolygonTopic.Body>> {
    public PlayPaintPolygonTopic(String color,float mPaintSize,  List<PaintDrawLineTopic.MyPoint> pointList, int panelType, int step ) {
        // Body takes the point list first. mPaintSize becomes paintSize and step becomes
        // currentStep.
        setPubPayload(new PubJSON<>(new Body(pointList, color, mPaintSize, panelType, step)), null);
    }

    public class Body extends PaintBody {

        /**
         * Holds the caller's list reference as passed, so the body and the caller share one list.
         */
        private List<PaintDrawLineTopic.MyPoint> points;

        public Body(List<PaintDrawLineTopic.MyPoint> pointList, String color, float mPaintSize, int panelType, int step) {
            this.panelType = panelType;
            this.points = pointList;
            this.color = color;
            this.paintSize = mPaintSize;
            this.currentStep = step;
        }
    }
}
