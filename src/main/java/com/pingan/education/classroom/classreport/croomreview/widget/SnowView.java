/*
 * Draws a fixed number of white circles that fall a few pixels per frame. Flake state lives in
 * parallel arrays indexed by flake. The flakes are scattered over the whole height on the first
 * draw after a size change, and each flake that leaves the bottom is re-placed just above the top.
 * Each onDraw schedules the next frame while the view is visible and attached, and
 * onVisibilityChanged restarts that loop when the view is shown again.
 */
package com.pingan.education.classroom.classreport.croomreview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Snow falling over a celebration screen: flakes drift down and start again at the top, for as
 * long as the view is shown.
 */
public class SnowView extends View {

    /**
     * Radii are in pixels and speeds in pixels per frame, so the fall speed depends on the frame
     * rate.
     */
    private static final int FLAKES = 40;
    private static final float MIN_RADIUS = 3f;
    private static final float MAX_RADIUS = 8f;
    private static final float MIN_SPEED = 2f;
    private static final float MAX_SPEED = 6f;

    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mX = new float[FLAKES];
    private final float[] mY = new float[FLAKES];
    private final float[] mRadius = new float[FLAKES];
    private final float[] mSpeed = new float[FLAKES];
    /**
     * False until the flakes have been spread for the current size; onSizeChanged clears it so the
     * next draw spreads them over the new area.
     */
    private boolean mPlaced;

    public SnowView(Context context) {
        this(context, null);
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPlaced = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is zero, so nothing is placed and no further frame is requested
        // until the view is invalidated again.
        if (w == 0 || h == 0) {
            return;
        }
        if (!mPlaced) {
            for (int i = 0; i < FLAKES; i++) {
                // The first placement uses a random height anywhere in the view, so snow fills the
                // screen at once instead of all starting at the top.
                place(i, w, mRandom.nextFloat() * h);
            }
            mPlaced = true;
        }
        for (int i = 0; i < FLAKES; i++) {
            canvas.drawCircle(mX[i], mY[i], mRadius[i], mPaint);
            mY[i] += mSpeed[i];
            // A flake wraps only when its top edge is below the bottom. It then restarts at minus
            // its radius, just out of sight above the view, with a new x, size and speed.
            if (mY[i] - mRadius[i] > h) {
                place(i, w, -mRadius[i]);
            }
        }
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            // The animation loop continues only while the view is visible and in a window;
            // otherwise it stops here.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Restarts the loop that onDraw stopped while the view was hidden.
            postInvalidateOnAnimation();
        }
    }

    private void place(int i, int width, float y) {
        mX[i] = mRandom.nextFloat() * width;
        mY[i] = y;
        // Example: a nextFloat of 0.5 gives a radius of 3 + 0.5 × 5 = 5.5 and, on the next line's
        // own draw, a speed between 2 and 6.
        mRadius[i] = MIN_RADIUS + mRandom.nextFloat() * (MAX_RADIUS - MIN_RADIUS);
        mSpeed[i] = MIN_SPEED + mRandom.nextFloat() * (MAX_SPEED - MIN_SPEED);
    }
}
