/*
 * Holds one drawing step as plain data: its step number, pen and shape, color as a string, stroke
 * width, a point list, and a circle center and radius. Only the point-list accessors carry logic.
 */
package com.pingan.education.classroom.teacher.tool.graffiti;

import com.pingan.education.classroom.base.data.topic.tool.play.PaintDrawLineTopic;
import com.pingan.education.classroom.teacher.tool.view.graffiti.GraffitiView;

import java.util.LinkedList;

public class GraffitiBean {
    private int step;
    private GraffitiView.Shape mShape;
    private GraffitiView.Pen mPen;
    private String color;
    private float paintSize;
    private LinkedList<PaintDrawLineTopic.MyPoint> pointList;
    private float circleX;
    private float circleY;
    private float radius;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public GraffitiView.Shape getmShape() {
        return mShape;
    }

    public void setmShape(GraffitiView.Shape mShape) {
        this.mShape = mShape;
    }

    public GraffitiView.Pen getmPen() {
        return mPen;
    }

    public void setmPen(GraffitiView.Pen mPen) {
        this.mPen = mPen;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public float getPaintSize() {
        return paintSize;
    }

    public void setPaintSize(float paintSize) {
        this.paintSize = paintSize;
    }

    public LinkedList<PaintDrawLineTopic.MyPoint> getPointList() {
        // Never returns null: with no stored list a fresh empty list is returned each time, so
        // adding to that result does not change the bean.
        if (pointList == null) {
            return new LinkedList<PaintDrawLineTopic.MyPoint>();
        }
        return pointList;
    }

    public void setPointList(LinkedList<PaintDrawLineTopic.MyPoint> pointList) {
        // An empty list is ignored and leaves any earlier list in place; a non-empty one is
        // copied, so later changes to the caller's list don't reach the bean.
        if (pointList.size() == 0) {
            return;
        }
        this.pointList = new LinkedList<>(pointList);
    }

    public float getCircleX() {
        return circleX;
    }

    public void setCircleX(float circleX) {
        this.circleX = circleX;
    }

    public float getCircleY() {
        return circleY;
    }

    public void setCircleY(float circleY) {
        this.circleY = circleY;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
