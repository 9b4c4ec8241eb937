/*
 * Shown instead of the podium when a unified practice held only subjective questions: it has no
 * ranking, so it shows how many answers came in ("answerNum") out of how many students
 * ("subjectQuestionNum", which carries the podium's person count). Review opens the practice
 * review; close ends the practice for everybody and goes back to the class.
 */
package com.pingan.education.classroom.teacher.practice.unified.subjectiveresult;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.teacher.practice.common.PracticeTeBaseActivity;
import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
import com.pingan.education.classroom.teacher.practice.unified.waitstudent.WaitStudentActivity;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;

/**
 * ARouter opens this screen by this path string, so callers that navigate by route must use
 * exactly this text.
 */
@Route(path = "/teacher_classroom/practice/unified/SubjectiveResultActivity")
public class SubjectiveResultActivity extends PracticeTeBaseActivity implements SubjectiveResultContract.View {

    /**
     * Both views are read right after super.onCreate returns, so binding must have happened by
     * then; R2 ids are the constant ids ButterKnife needs inside a library module.
     */
    @BindView(R2.id.tv_question_num)
    TextView mTvQuestionNum;
    @BindView(R2.id.tv_answer_num)
    TextView mTvAnswerNum;

    private SubjectiveResultContract.Presenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.classroom_practice_subjective_result_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras read as 0, so the texts then show zero instead of failing.
        int answerNum = getIntent().getIntExtra("answerNum", 0);
        int personNum = getIntent().getIntExtra("subjectQuestionNum", 0);
        // Each string resource is a format pattern that takes the single number given to it.
        mTvQuestionNum.setText(String.format(getString(R.string.classroom_practice_subjective_person_num), personNum));
        mTvAnswerNum.setText(String.format(getString(R.string.classroom_practice_subjective_answer_num), answerNum));
        mPresenter = new SubjectiveResultPresenter(this);
        mPresenter.init();
    }

    @OnClick(R2.id.iv_close)
    public void onViewClicked() {
        // Closing runs in this order: stop the music, removeRetained, tell the students to exit,
        // tear down the screen recorder, then finish every activity above WaitStudentActivity and,
        // because of true, WaitStudentActivity itself.
        mPresenter.stopBgmA5();
        mPresenter.removeRetained();
        mPresenter.notifyStudentExit();
        ScreenRecorderManager.getInstance().destroy();
        ActivityUtils.finishToActivity(WaitStudentActivity.class, true);
    }

    @OnClick(R2.id.tv_practice_review)
    public void onReViewClicked() {
        mPresenter.stopBgmA5();
        Bundle bundle = new Bundle();
        // The review screen gets the practice entity from the UnifiedInfoManager singleton's local
        // request info, as a parcelable under layeredPractice inside the BUNDLE_DATA bundle, with
        // isUnified set to true.
        bundle.putParcelable("layeredPractice", UnifiedInfoManager.getInstance().getLocalRequestInfo().getPracticeEntity());
        ARouter.getInstance().build("/teacher_classroom/practice/review/PracticeReviewActivity").withBoolean("isUnified", true)
                .withBundle("BUNDLE_DATA", bundle).navigation();
        // Finishing after the navigation means going back from the review does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers onDestroy running when onCreate stopped before the presenter was made.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
