package com.pingan.education.classroom.teacher.tool.view.graffiti;

import com.pingan.education.classroom.base.data.topic.tool.play.PaintDrawLineTopic;

import java.util.List;

/**
 * What GraffitiView reports while the teacher draws, so the drawing can be mirrored to the PC:
 * step is the 1-based number of the stroke on the board.
 */
public interface GraffitiListener {

    /** The board has its size and can be drawn on. */
    void onReady();

    void drawStart(int step, int color, float width);

    /** A point of a free-hand stroke (pen or eraser). */
    void drawLine(float x, float y);

    void drawEnd();

    void undo(int step);

    void redo(int step);

    /** The current hollow circle (centre and radius) while it is dragged. */
    void drawCircle(float x, float y, float radius);

    /** The corners of the current hollow rectangle, triangle or line while it is dragged. */
    void drawPolygon(List<PaintDrawLineTopic.MyPoint> myPointList);

    /** The undo or redo stack changed. */
    void updateUndoAndRedo();
}
