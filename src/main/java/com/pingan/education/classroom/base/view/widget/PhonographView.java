/*
 * Spins an image view endlessly at constant speed, one full turn per 10 s unless setDuration
 * changes it. A single ObjectAnimator on the rotation property does the work, and start, pause,
 * stop and detaching from the window control it.
 */
package com.pingan.education.classroom.base.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.pingan.education.core.log.ELog;

public class PhonographView extends AppCompatImageView {
    private ObjectAnimator mAnimator;
    private static final int DEFAULT_DURATION = 10000;
    private static final String TAG = PhonographView.class.getSimpleName();

    public PhonographView(Context context) {
        this(context, null);
    }

    public PhonographView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ELog.i(TAG, "onDetachedFromWindow: ");
        // Without this, an infinitely repeating animator would keep running after the view leaves
        // the window.
        if (mAnimator.isStarted()) {
            ELog.i(TAG, "cancel animation");
            mAnimator.cancel();
        }
    }

    private void init() {
        mAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        mAnimator.setDuration(DEFAULT_DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    public void setDuration(int duration) {
        mAnimator.setDuration(duration);
    }

    public void start() {
        // Starts from 0° only when the animator has not started yet. A paused animator resumes
        // from its current angle, and a running one is left alone.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        } else if (mAnimator.isPaused()) {
            mAnimator.resume();
        }
    }

    public void pause() {
        if (mAnimator.isRunning()) {
            mAnimator.pause();
        }
    }

    public void stop() {
        // end() jumps the rotation to the animator's end value rather than leaving it where it
        // was.
        if (mAnimator.isStarted()) {
            mAnimator.end();
        }
    }

}
