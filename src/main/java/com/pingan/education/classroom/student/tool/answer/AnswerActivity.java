/*
 * The student's side of the answer race, opened by the class screen when the teacher starts one
 * (tool/answer/start with its answer id). Three panels: a 3-2-1 countdown, then the answer button
 * (its halo turning while it waits), then the answered panel, which shows the teacher's reply to
 * the answer once it comes: the first students get "success", the others are told the race is
 * over. AnswerPresenter drives the ticks and sends the answer. The teacher's tool/answer/stop
 * takes the class screen back to the front a second later.
 */
package com.pingan.education.classroom.student.tool.answer;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.classroom.R;
import com.pingan.education.ui.activity.BaseActivity;

import io.reactivex.disposables.Disposable;

@Route(path = "/student_classroom/tool/answer/AnswerActivity")
public class AnswerActivity extends BaseActivity implements AnswerContract.View {

    static final int COUNT_DOWN_VIEW = 0;
    static final int ANSWER_VIEW = 1;
    static final int ANSWERED_VIEW = 2;
    /**
     * The countdown shows 3, 2, 1; the answer button comes on the third tick.
     */
    private static final long COUNT_DOWN_SECONDS = 3;

    @BindView(R.id.fl_answer_count_down)
    View mCountDownPanel;
    @BindView(R.id.tv_answer_count_down)
    TextView mCountDownText;
    @BindView(R.id.fl_answer_button)
    View mAnswerPanel;
    @BindView(R.id.iv_answer_halo)
    ImageView mHalo;
    @BindView(R.id.ll_answer_result)
    View mAnsweredPanel;
    @BindView(R.id.tv_answer_result)
    TextView mResultText;

    private AnswerContract.Presenter mPresenter;
    private Disposable mCountDownDisposable;
    private Disposable mAnimalDisposable;

    @Override
    protected int getContentViewId() {
        return R.layout.classroom_tool_st_answer_activity;
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        String answerId = getIntent().getStringExtra("answerId");
        mPresenter = new AnswerPresenter(this, answerId == null ? "" : answerId);
        mPresenter.init();
        mPresenter.subScribeStopAnswer();
        mPresenter.setSelectView(COUNT_DOWN_VIEW);
    }

    @Override
    protected void onDestroy() {
        dispose();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_answer)
    void onAnswerClick() {
        mPresenter.answer();
    }

    @Override
    public void setCurrentView(int viewType) {
        mCountDownPanel.setVisibility(viewType == COUNT_DOWN_VIEW ? View.VISIBLE : View.GONE);
        mAnswerPanel.setVisibility(viewType == ANSWER_VIEW ? View.VISIBLE : View.GONE);
        mAnsweredPanel.setVisibility(viewType == ANSWERED_VIEW ? View.VISIBLE : View.GONE);
        switch (viewType) {
            case COUNT_DOWN_VIEW:
                mCountDownText.setText(String.valueOf(COUNT_DOWN_SECONDS));
                mCountDownDisposable = mPresenter.startCountDown();
                break;
            case ANSWER_VIEW:
                mAnimalDisposable = mPresenter.startAnswerAnimal();
                break;
            case ANSWERED_VIEW:
                dispose();
                mResultText.setText(R.string.classroom_tool_st_answer_waiting);
                break;
            default:
                break;
        }
    }

    /**
     * in is the number of seconds gone: 0 shows 2, 1 shows 1, then the answer button.
     */
    @Override
    public void startCountDown(long in) {
        long left = COUNT_DOWN_SECONDS - 1 - in;
        if (left > 0) {
            mCountDownText.setText(String.valueOf(left));
        } else {
            if (mCountDownDisposable != null) {
                mCountDownDisposable.dispose();
            }
            mPresenter.setSelectView(ANSWER_VIEW);
        }
    }

    /**
     * Turns the halo to the given angle; the number sets how bright it glows.
     */
    @Override
    public void startAnswerAnimal(int position, int soldNumber) {
        ObjectAnimator.ofFloat(mHalo, "rotation", mHalo.getRotation(), position).setDuration(1000).start();
        mHalo.setAlpha(0.5f + soldNumber / 740f);
    }

    /**
     * 0 is the teacher's "answered in time"; any other code means the answer did not count.
     */
    @Override
    public void replyAnswer(int code) {
        mResultText.setText(code == 0 ? R.string.classroom_tool_st_answer_success : R.string.classroom_tool_st_answer_failed);
    }

    private void dispose() {
        if (mCountDownDisposable != null) {
            mCountDownDisposable.dispose();
        }
        if (mAnimalDisposable != null) {
            mAnimalDisposable.dispose();
        }
    }
}
