/*
 * Draws DOT_COUNT dots in equal slots across the view, with the dot at index mLit at full alpha
 * and the rest dimmed. startAnim runs an endlessly repeating 900 ms integer animator whose value
 * picks the lit dot. stopAnim cancels it and resets mLit so every dot is dim, and detaching from
 * the window runs stopAnim too.
 */
package com.pingan.education.classroom.student.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots that light up one after another while the student waits (a download, a submit).
 */
public class DotLoadingView extends View {

    private static final int DOT_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Index of the bright dot; -1 matches no dot, so all are dim.
     */
    private int mLit = -1;

    public DotLoadingView(Context context) {
        this(context, null);
    }

    public DotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void startAnim() {
        // Cancels any earlier animator so two never write mLit at once.
        stopAnim();
        mAnimator = ValueAnimator.ofInt(0, DOT_COUNT);
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator can reach its end value 3, one past the last dot; the clamp maps it
                // to index 2.
                int lit = Math.min((int) animation.getAnimatedValue(), DOT_COUNT - 1);
                // Redraws only when the lit dot changes, not on every frame.
                if (lit != mLit) {
                    mLit = lit;
                    invalidate();
                }
            }
        });
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mLit = -1;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: 90 by 20 px gives slots of 30, radius min(30, 20) / 4 = 5 and centres at 15, 45
        // and 75.
        float step = getWidth() / (float) DOT_COUNT;
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < DOT_COUNT; i++) {
            mPaint.setAlpha(i == mLit ? 255 : 90);
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius, mPaint);
        }
    }
}
