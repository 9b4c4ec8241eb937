package com.pingan.education.classroom.teacher.practice.unified.platform;

import android.view.animation.Animation;

/**
 * An animation listener that does nothing, so callers override only the moments they need (start
 * or end).
 */
public abstract class PlatformAnimation implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
