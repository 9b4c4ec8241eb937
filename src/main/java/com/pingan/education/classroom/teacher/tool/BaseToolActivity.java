/*
 * Base activity giving tool screens one-second alpha fade helpers for a view; each helper returns
 * the started animator so the caller can attach listeners or cancel it.
 */
package com.pingan.education.classroom.teacher.tool;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.pingan.education.ui.activity.BaseActivity;

public class BaseToolActivity extends BaseActivity{
    @Override
    protected int getContentViewId() {
        return 0;
    }

    /**
     * 隐藏计时器
     * */
    protected ObjectAnimator hideView(View mCountDown){
        // Only alpha goes to 0 and visibility is left unchanged, so the view still takes layout
        // space and receives touches.
        ObjectAnimator animatorCountDown=ObjectAnimator.ofFloat(mCountDown,"alpha",1.0f,0.0f);
        animatorCountDown.setDuration(1*1000);
        animatorCountDown.start();
        return animatorCountDown;
    }
    /**
     * 显示计时器
     * */
    protected ObjectAnimator showView(View mCountDown, TextView tvInterval){
        // The view is made visible first so the fade-in is seen when it was hidden or gone.
        mCountDown.setVisibility(View.VISIBLE);
        //渐显动画
        ObjectAnimator animatorCountDown=ObjectAnimator.ofFloat(mCountDown,"alpha",0.0f,1.0f);
        animatorCountDown.setDuration(1*1000);
        animatorCountDown.start();
        return animatorCountDown;
    }
}
