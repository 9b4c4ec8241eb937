/*
 * Draws a track whose colour blends from grey to blue and a white thumb, both placed by a progress
 * value from 0 to 1. A click flips the checked flag first, then animates progress towards the new
 * end, while setChecked cancels any animation and jumps to it. onDraw reads only the progress, so
 * the picture follows the animator frame by frame.
 */
package com.pingan.education.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

/**
 * An on/off switch: a rounded track with a round thumb. A click flips it (the thumb slides over)
 * and then tells the onClickCheckedListener, so isChecked already gives the new state there.
 * setChecked changes it without telling the listener.
 */
public class SwitchView extends View {

    /**
     * Track colours at progress 0 and 1; values in between are blended per channel.
     */
    private static final int COLOR_ON = 0xFF3CA9FF;
    private static final int COLOR_OFF = 0xFFE5E5E5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    /**
     * Thumb position from 0 (off, left) to 1 (on, right).
     */
    private float mProgress;
    /**
     * Kept so that a new click or setChecked can cancel an animation still running.
     */
    private ValueAnimator mAnimator;
    private onClickCheckedListener mListener;

    public interface onClickCheckedListener {
        void onClick();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so a tap reaches performClick.
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Cancelled first so that leftover animation frames cannot move the thumb away from the
        // new end.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mChecked = checked;
        mProgress = checked ? 1f : 0f;
        invalidate();
    }

    public void setOnClickCheckedListener(onClickCheckedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // Flipped before super.performClick, so a plain OnClickListener also sees the new state.
        mChecked = !mChecked;
        animateThumb(mChecked ? 1f : 0f);
        boolean handled = super.performClick();
        if (mListener != null) {
            mListener.onClick();
        }
        return handled;
    }

    private void animateThumb(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starting from the current progress lets a second click mid-slide reverse the thumb
        // smoothly from where it is.
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48 by 28 dp unless the parent's spec requires otherwise.
        setMeasuredDimension(resolveSize(SizeUtils.dp2px(48), widthMeasureSpec),
                resolveSize(SizeUtils.dp2px(28), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the height makes the track's ends semicircles and sets the thumb's range.
        float radius = height / 2f;
        mRect.set(0, 0, width, height);
        mPaint.setColor(blend(COLOR_OFF, COLOR_ON, mProgress));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float inset = height * 0.08f;
        float thumbRadius = radius - inset;
        // The centre moves from radius to width minus radius. Example: width 96 and height 56 give
        // a radius of 28, so the centre runs from 28 to 68 and is at 48 for progress 0.5.
        float cx = radius + (width - 2 * radius) * mProgress;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, thumbRadius, mPaint);
    }

    private static int blend(int from, int to, float fraction) {
        // Linear per channel and truncated; alpha is dropped, so the result is opaque. Example:
        // red at 0.5 is 229 + (60 - 229) * 0.5 = 144.5, which becomes 144.
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.rgb(r, g, b);
    }
}
