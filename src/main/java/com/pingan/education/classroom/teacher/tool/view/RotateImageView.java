/*
 * Spins the image around its centre without end, one full turn every 3000 ms at constant speed,
 * through a single ObjectAnimator on the view's rotation property; each control method forwards
 * straight to that animator.
 */
package com.pingan.education.classroom.teacher.tool.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import com.pingan.education.classroom.teacher.tool.view.interf.RotateImgControl;

/**
 * Animator pause and resume, used below, need API 19.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class RotateImageView extends AppCompatImageView implements RotateImgControl {

    private ObjectAnimator mCircleAnimator;

    public RotateImageView(Context context) {
        super(context);
        init();
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 设置一个View的旋转ObjectAnimator
        mCircleAnimator = ObjectAnimator.ofFloat(this,"rotation",0f,360f);
        //设置动画播放时长
        mCircleAnimator.setDuration(3000);
        //  设置动画播放的插值器。
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        //setRepeatCount(int count) 假设设置为n那么动画会续播n次
        //如果设置为ValueAnimator.INFINITE 动画就会一直进行下去不会停止，
        // 除非调用cancel或者end方法来人为结束
        mCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // setRepeateMode 动画的播放模式如果是设置的RESTART那么每次都是从头开始播放
        // 如果设置的是REVERSE，那么会交替反方向播放。
        mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
    }


    @Override
    public void startRotateImg() {
        mCircleAnimator.start();
    }

    @Override
    public void pauseRotateImg() {
        // Pausing keeps the current angle, and resumeRotateImg continues from it.
        mCircleAnimator.pause();
    }

    @Override
    public void resumeRotateImg() {
        mCircleAnimator.resume();
    }

    @Override
    public void endRotateImg() {
        // Even with infinite repeats, end stops the spin and sets the end value of 360 degrees,
        // which looks the same as 0.
        mCircleAnimator.end();
    }

    @Override
    public boolean isStarted() {
        return mCircleAnimator.isStarted();
    }

    @Override
    public boolean isPaused() {
        return mCircleAnimator.isPaused();
    }

    @Override
    public boolean isRunning() {
        return mCircleAnimator.isRunning();
    }
}
