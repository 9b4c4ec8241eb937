/*
 * Each touch-down pushes a new GraffitiPath onto the stroke stack and clears the redo stack. Moves
 * then reshape that path, and lift-off commits it by repainting every kept stroke into the bitmap.
 * While a pen stroke is being dragged it is drawn only onto the screen canvas, on top of the
 * bitmap, so a dragged shape leaves no trail. Undo and redo move the top stroke between the two
 * stacks, and the bitmap is rebuilt each time. Pen, shape, colour and width changes take effect at
 * the next touch-down. Each of these steps is reported to the listener in the same order the board
 * applies it.
 */
package com.pingan.education.classroom.teacher.tool.view.graffiti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.pingan.education.classroom.base.data.topic.tool.play.PaintDrawLineTopic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * The teacher's drawing board over a projection: strokes are drawn into the given bitmap with the
 * current pen (hand or eraser), shape, colour and width, and each is kept so it can be undone and
 * redone. Every stroke is reported to the GraffitiListener.
 */
public class GraffitiView extends View {

    public enum Pen {
        HAND, ERASER
    }

    public enum Shape {
        HAND_WRITE, HOLLOW_LINE, HOLLOW_CIRCLE, HOLLOW_RECT, HOLLOW_TRIANGLE
    }

    /**
     * One stroke: a free-hand path (mPointList), or a shape between its start and end point (a
     * circle keeps its radius, the other shapes their corners in mPointList).
     */
    public static class GraffitiPath {
        /**
         * Pen, shape, colour and width are copied at touch-down, so later setter calls don't
         * change strokes that are already kept.
         */
        public final Pen mPen;
        public final Shape mShape;
        public final int mColor;
        public final float mPaintSize;
        /**
         * For free-hand strokes this list grows with every move. For shapes it is replaced on each
         * move and holds only the latest corners, or the centre of a circle.
         */
        public LinkedList<PaintDrawLineTopic.MyPoint> mPointList = new LinkedList<>();
        public float mRadius;
        /**
         * The path is what gets painted. mPointList and mRadius carry the same stroke in the form
         * sent to the listener.
         */
        final Path mPath = new Path();

        GraffitiPath(Pen pen, Shape shape, int color, float paintSize) {
            mPen = pen;
            mShape = shape;
            mColor = color;
            mPaintSize = paintSize;
        }
    }

    private final Bitmap mBitmap;
    /**
     * Committed strokes are drawn into mBitmap through this canvas. A Canvas can only wrap a
     * mutable bitmap.
     */
    private final Canvas mCanvas;
    private final GraffitiListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Strokes are kept in drawing order. The size of this list is the step number the listener
     * receives.
     */
    private final List<GraffitiPath> mPathStack = new ArrayList<>();
    private final List<GraffitiPath> mRedoPathStack = new ArrayList<>();
    private Pen mPen = Pen.HAND;
    private Shape mShape = Shape.HAND_WRITE;
    private int mColor = Color.RED;
    private float mPaintSize = 8;
    /**
     * This is the stroke under the finger. It is null between lift-off and the next touch-down.
     */
    private GraffitiPath mCurrent;
    /**
     * The touch-down point is the fixed corner of a rectangle or triangle, the start of a line and
     * the centre of a circle.
     */
    private float mStartX;
    private float mStartY;
    /**
     * This flag makes onReady fire only once, the first time the view gets a non-zero size.
     */
    private boolean mReady;

    public GraffitiView(Context context, Bitmap bitmap, GraffitiListener listener) {
        super(context);
        mBitmap = bitmap;
        mCanvas = new Canvas(bitmap);
        mListener = listener;
        // The paint is stroke-only, so circles, rectangles and triangles come out hollow.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mReady && w > 0 && h > 0) {
            mReady = true;
            mListener.onReady();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                // The eraser always draws free-hand, whatever shape is chosen.
                Shape shape = mPen == Pen.ERASER ? Shape.HAND_WRITE : mShape;
                mCurrent = new GraffitiPath(mPen, shape, mColor, mPaintSize);
                // A new stroke drops every redone-able stroke, so redo can only restore strokes
                // undone since the last drawing.
                mRedoPathStack.clear();
                mPathStack.add(mCurrent);
                mListener.updateUndoAndRedo();
                // The stroke is already on the stack, so the first stroke reports step 1, the
                // second step 2, and so on.
                mListener.drawStart(mPathStack.size(), mColor, mPaintSize);
                if (shape == Shape.HAND_WRITE) {
                    mCurrent.mPath.moveTo(x, y);
                    addPoint(x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move or lift-off without a prior touch-down leaves mCurrent null and is
                // ignored.
                if (mCurrent != null) {
                    dragTo(x, y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel commits the stroke just as a lift-off does.
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent != null) {
                    dragTo(x, y);
                    mCurrent = null;
                    // The stroke is committed by rebuilding the bitmap from the whole stack, after
                    // mCurrent is cleared so onDraw stops drawing it separately.
                    redraw();
                    mListener.drawEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void addPoint(float x, float y) {
        mCurrent.mPointList.add(new PaintDrawLineTopic.MyPoint(x, y));
        mListener.drawLine(x, y);
    }

    private void dragTo(float x, float y) {
        GraffitiPath p = mCurrent;
        switch (p.mShape) {
            case HAND_WRITE:
                p.mPath.lineTo(x, y);
                addPoint(x, y);
                break;
            case HOLLOW_CIRCLE:
                // The radius is the distance from the touch-down point. Dragging from (10,10) to
                // (13,14) gives hypot(3,4) = 5.
                p.mRadius = (float) Math.hypot(x - mStartX, y - mStartY);
                p.mPath.reset();
                p.mPath.addCircle(mStartX, mStartY, p.mRadius, Path.Direction.CW);
                // A circle keeps only its centre as a point. Its size lives in mRadius.
                p.mPointList = new LinkedList<>(Arrays.asList(new PaintDrawLineTopic.MyPoint(mStartX, mStartY)));
                mListener.drawCircle(mStartX, mStartY, p.mRadius);
                break;
            default:
                List<PaintDrawLineTopic.MyPoint> corners = corners(p.mShape, mStartX, mStartY, x, y);
                p.mPath.reset();
                p.mPath.moveTo(corners.get(0).getX(), corners.get(0).getY());
                for (int i = 1; i < corners.size(); i++) {
                    p.mPath.lineTo(corners.get(i).getX(), corners.get(i).getY());
                }
                // A line stays open, while rectangles and triangles are closed back to their first
                // corner.
                if (p.mShape != Shape.HOLLOW_LINE) {
                    p.mPath.close();
                }
                p.mPointList = new LinkedList<>(corners);
                mListener.drawPolygon(corners);
                break;
        }
    }

    /**
     * Dragging from (0,0) to (100,60) gives: a line (0,0)-(100,60); a triangle with its apex at
     * (50,0) and its base from (100,60) to (0,60); and otherwise the rectangle corners (0,0),
     * (100,0), (100,60), (0,60).
     */
    private static List<PaintDrawLineTopic.MyPoint> corners(Shape shape, float x0, float y0, float x1, float y1) {
        List<PaintDrawLineTopic.MyPoint> list = new ArrayList<>();
        if (shape == Shape.HOLLOW_LINE) {
            list.add(new PaintDrawLineTopic.MyPoint(x0, y0));
            list.add(new PaintDrawLineTopic.MyPoint(x1, y1));
        } else if (shape == Shape.HOLLOW_TRIANGLE) {
            list.add(new PaintDrawLineTopic.MyPoint((x0 + x1) / 2, y0));
            list.add(new PaintDrawLineTopic.MyPoint(x1, y1));
            list.add(new PaintDrawLineTopic.MyPoint(x0, y1));
        } else {
            list.add(new PaintDrawLineTopic.MyPoint(x0, y0));
            list.add(new PaintDrawLineTopic.MyPoint(x1, y0));
            list.add(new PaintDrawLineTopic.MyPoint(x1, y1));
            list.add(new PaintDrawLineTopic.MyPoint(x0, y1));
        }
        return list;
    }

    /** Draws every kept stroke into the bitmap again, from a clear board. */
    private void redraw() {
        // The bitmap is wiped to transparent first, so undone strokes do not stay in it.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The order of strokes matters: an eraser stroke clears only pixels drawn by strokes
        // before it in the stack.
        for (GraffitiPath p : mPathStack) {
            drawPath(mCanvas, p);
        }
        invalidate();
    }

    private void drawPath(Canvas canvas, GraffitiPath p) {
        mPaint.setStrokeWidth(p.mPaintSize);
        // In CLEAR mode the eraser's path removes pixels instead of painting colour.
        if (p.mPen == Pen.ERASER) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            mPaint.setXfermode(null);
            mPaint.setColor(p.mColor);
        }
        canvas.drawPath(p.mPath, mPaint);
        // The transfer mode is reset so that the next draw with the shared paint does not erase.
        mPaint.setXfermode(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        // A pen stroke being dragged is painted only on the screen canvas, on top of the bitmap,
        // and goes into the bitmap when it is committed.
        if (mCurrent != null && mCurrent.mPen != Pen.ERASER) {
            drawPath(canvas, mCurrent);
        } else if (mCurrent != null) {
            // An eraser being dragged is applied to the bitmap itself, so what it clears shows at
            // once.
            drawPath(mCanvas, mCurrent);
        }
    }

    public void undo() {
        if (mPathStack.isEmpty()) {
            return;
        }
        // The step is the number of the stroke being removed, for example 3 when three strokes are
        // kept.
        int step = mPathStack.size();
        mRedoPathStack.add(mPathStack.remove(step - 1));
        redraw();
        mListener.undo(step);
        mListener.updateUndoAndRedo();
    }

    public void redo() {
        if (mRedoPathStack.isEmpty()) {
            return;
        }
        mPathStack.add(mRedoPathStack.remove(mRedoPathStack.size() - 1));
        redraw();
        // After the stroke is put back, the stack size is the restored stroke's step number.
        mListener.redo(mPathStack.size());
        mListener.updateUndoAndRedo();
    }

    public void clear() {
        mPathStack.clear();
        mRedoPathStack.clear();
        redraw();
        mListener.updateUndoAndRedo();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * This returns the live list, so changes made by the caller affect what redraw paints.
     */
    public List<GraffitiPath> getPathStack() {
        return mPathStack;
    }

    public List<GraffitiPath> getRedoPathStack() {
        return mRedoPathStack;
    }

    public Pen getPen() {
        return mPen;
    }

    public void setPen(Pen pen) {
        mPen = pen;
    }

    public Shape getShape() {
        return mShape;
    }

    public void setShape(Shape shape) {
        mShape = shape;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public float getPaintSize() {
        return mPaintSize;
    }

    public void setPaintSize(float paintSize) {
        mPaintSize = paintSize;
    }
}
