/*
 * Shows the ready/go countdown screen before unified practice answering. On create it builds a
 * ReadyPresenter, which calls startReadyGoAnimation with an index. Indices 0 and 1 pop in the
 * ready and go images, and index 2 closes this screen and opens the answer screen. A wave
 * animation runs only between onResume and onStop.
 */
package com.pingan.education.classroom.student.practice.unified.ready;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.student.practice.common.PracticeBaseActivity;
import com.pingan.education.classroom.student.widgets.WaveView;

@Route(path = "/student_classroom/practice/unified/ReadyActivity")
public class ReadyActivity extends PracticeBaseActivity implements ReadyContract.View {


    @BindView(R2.id.iv_ready_go)
    ImageView mReadyGoImageView;

    @BindView(R2.id.wave_view)
    WaveView mWaveView;


    private static final String TAG = ReadyActivity.class.getSimpleName();
    /**
     * Image per countdown index: position 0 is the ready image and position 1 the go image; index
     * 2 has no image.
     */
    private static final int[] mReadyGoGroup = {R.drawable.common_practice_prepare_ready, R.drawable.common_practice_prepare_go};
    private ReadyContract.Presenter mPresenter;
    private AnimatorSet mReadyGoAnimatorSet;

    private void initialize() {
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new ReadyPresenter(this);
        mPresenter.init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.student_unified_ready_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWaveView != null) {
            mWaveView.showWaveAnim(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWaveView != null) {
            mWaveView.stopWaveAnim();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed here so its timer stops calling startReadyGoAnimation once
        // the screen is gone.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mReadyGoAnimatorSet != null) {
            // Cancels the last pop-in animation so it does not keep running on a destroyed screen.
            mReadyGoAnimatorSet.cancel();
            mReadyGoAnimatorSet = null;
        }
    }

    @Override
    public void startReadyGoAnimation(int index) {
        // Indices below 2 set the image and scale it from 0 to full size on both axes together
        // over 500 ms. Each call replaces the stored set, so onDestroy cancels only the latest
        // one.
        if (mReadyGoImageView != null && index < 2) {
            mReadyGoImageView.setImageResource(mReadyGoGroup[index]);
            mReadyGoImageView.setScaleX(0);
            mReadyGoImageView.setScaleY(0);
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(mReadyGoImageView, "scaleX", 0, 1);
            oa1.setDuration(500);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(mReadyGoImageView, "scaleY", 0, 1);
            oa2.setDuration(500);
            mReadyGoAnimatorSet = new AnimatorSet();
            mReadyGoAnimatorSet.playTogether(oa1, oa2);
            mReadyGoAnimatorSet.start();
        }
        // Index 2 finishes this activity before routing to the answer screen, so going back does
        // not return to the countdown.
        if (index == 2) {
            finish();
            ARouter.getInstance()
                    .build("/student_classroom/practice/unified/answer/AnswerActivity")
                    .navigation(this);
        }

    }
}
