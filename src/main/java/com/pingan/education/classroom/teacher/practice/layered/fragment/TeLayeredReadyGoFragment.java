/*
 * Shows a practice's chapter title and cover, then plays a two-step ready/go animation and signals
 * when it ends. newInstance packs the chapter text and cover URL into the arguments.
 * onActivityCreated reads them into the bound views before it creates the presenter. Each
 * updateReadyGo call with index 0 or 1 swaps in the matching drawable and scales it up from
 * nothing over 500 ms; index 2 instead notifies the TimerCallback given to setTimerCallback.
 * onDestroy releases the presenter and cancels the last animation.
 */
package com.pingan.education.classroom.teacher.practice.layered.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.teacher.practice.common.TePracticeBaseFragment;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredReadyGoContract;
import com.pingan.education.classroom.teacher.practice.layered.presenter.TeLayeredReadyGoPresenter;
import com.pingan.education.core.log.ELog;

/**
 * 分层练习准备Go页面
 **/
public class TeLayeredReadyGoFragment extends TePracticeBaseFragment implements TeLayeredReadyGoContract.View {

    public final static String READY_GO_TAG = "ready_go";
    private static final String TAG = TeLayeredReadyGoFragment.class.getSimpleName();
    /**
     * Argument keys shared by newInstance, which writes them, and initViews, which reads them
     * back.
     */
    private static final String CHAPTER_INFO = "chapter_info";
    private static final String COVER_INFO = "cover_info";

    @BindView(R2.id.tv_chapter)
    TextView mChapterTextView;
    @BindView(R2.id.iv_practice_thumbnail)
    ImageView mPracticeImageView;
    @BindView(R2.id.iv_ready_go)
    ImageView mReadyGoImageView;

    private TimerCallback mTimerCallback;

    private TeLayeredReadyGoPresenter mPreseter;

    /**
     * Indexed by updateReadyGo: position 0 is the ready image and position 1 the go image; index 2
     * never reaches this array.
     */
    private static final int[] mReadyGoGroup = {R.drawable.common_practice_prepare_ready, R.drawable.common_practice_prepare_go};
    /**
     * Only the most recently started set is kept here, so onDestroy cancels just that one.
     */
    private AnimatorSet mReadyGoAnimatorSet;

    @Override
    protected int getContentViewId() {
        return R.layout.teacher_layered_ready_go_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initPresenters();
    }

    @Override
    public void initViews() {
        // Arguments are null when the fragment is built without newInstance, and both views then
        // keep their layout defaults; each key is also checked on its own.
        Bundle bund = getArguments();
        if (bund != null) {
            String chapterInfo = bund.getString(CHAPTER_INFO);
            if (chapterInfo != null) {
                mChapterTextView.setText(chapterInfo);
            }
            String coverUrl = bund.getString(COVER_INFO);
            if (coverUrl != null) {
                Glide.with(getActivity()).load(coverUrl).into(mPracticeImageView);
            }
        }
    }

    @Override
    public void initPresenters() {
        // The null check keeps a second call from creating and initialising another presenter.
        if (mPreseter == null) {
            mPreseter = new TeLayeredReadyGoPresenter(this);
            mPreseter.init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPreseter != null) {
            mPreseter.destroy();
            mPreseter = null;
        }
        // Cancelling stops the scale animation from driving the image view after the fragment is
        // gone.
        if (mReadyGoAnimatorSet != null) {
            mReadyGoAnimatorSet.cancel();
            mReadyGoAnimatorSet = null;
        }
    }

    @Override
    public void updateReadyGo(int index) {
        ELog.i(TAG, "index:" + index);
        // The bound keeps index inside the two-entry drawable array, so for index 2 this block is
        // skipped.
        if (mReadyGoImageView != null && index < 2) {
            mReadyGoImageView.setImageResource(mReadyGoGroup[index]);
            // Scale is reset to zero first so each image grows from nothing. For example, index 1
            // swaps in the go image and grows it from 0 to full size in 500 ms, even if ready was
            // still animating.
            mReadyGoImageView.setScaleX(0f);
            mReadyGoImageView.setScaleY(0f);
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(mReadyGoImageView, "scaleX", 0f, 1f);
            oa1.setDuration(500);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(mReadyGoImageView, "scaleY", 0f, 1f);
            oa2.setDuration(500);
            mReadyGoAnimatorSet = new AnimatorSet();
            mReadyGoAnimatorSet.playTogether(oa1, oa2);
            mReadyGoAnimatorSet.start();
        }
        // Index 2 marks the end of the sequence; with no callback registered, nothing beyond the
        // log happens.
        if (index == 2 && mTimerCallback != null) {
            mTimerCallback.timerReadyGoFinished();
        }
    }

    public static TeLayeredReadyGoFragment newInstance(String chapter, String cover) {
        Bundle bund = new Bundle();
        bund.putString(CHAPTER_INFO, chapter);
        bund.putString(COVER_INFO, cover);
        TeLayeredReadyGoFragment contentFragment = new TeLayeredReadyGoFragment();
        contentFragment.setArguments(bund);
        return contentFragment;
    }

    /**
     * Must be set before index 2 arrives, or the end of the countdown goes unreported.
     */
    public void setTimerCallback(TimerCallback callback) {
        mTimerCallback = callback;
    }

    public interface TimerCallback {

        void timerReadyGoFinished();
    }
}
