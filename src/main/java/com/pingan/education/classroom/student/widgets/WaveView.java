/*
 * Draws WAVE_COUNT stroked rings centred in the view, each growing from the centre to half the
 * smaller side while fading out. A single linear 0-to-1 animator repeats every DURATION_MS, stores
 * its value in mFraction and redraws. onDraw shifts each ring by i / WAVE_COUNT of a cycle so the
 * rings stay evenly spaced. showWaveAnim starts the animator, and stopWaveAnim or detaching drops
 * it, after which onDraw draws nothing.
 */
package com.pingan.education.classroom.student.widgets;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Rings that spread out from the middle and fade, shown on the student's waiting screens while
 * the screen is visible (showWaveAnim in onResume, stopWaveAnim in onStop).
 */
public class WaveView extends View {

    private static final int WAVE_COUNT = 3;
    private static final long DURATION_MS = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, turned into pixels through the display density.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * Starts the rings, unless the activity is already finishing or they are running.
     */
    public void showWaveAnim(Activity activity) {
        // Returning while an animator is running means repeated calls, such as one on each
        // onResume, never stack a second animator.
        if (activity == null || activity.isFinishing() || (mAnimator != null && mAnimator.isRunning())) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION_MS);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // A linear interpolator makes the rings grow at a steady speed rather than easing in and
        // out.
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Does not redraw by itself; the rings disappear at the next draw, when onDraw finds no
     * animator.
     */
    public void stopWaveAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWaveAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        // Rings reach half the smaller side, so they fit inside the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Example with mFraction 0.8: the rings sit at 0.8, (0.8 + 1/3) % 1 ≈ 0.13 and (0.8 +
            // 2/3) % 1 ≈ 0.47 of the maximum radius.
            float f = (mFraction + (float) i / WAVE_COUNT) % 1f;
            // Alpha falls as the ring grows; at f = 0.5 it is (int) 127.5 = 127.
            mPaint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, mPaint);
        }
    }
}
