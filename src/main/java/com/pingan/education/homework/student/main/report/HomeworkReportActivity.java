/*
 * Shows one homework's analysis. onViewCreated wires the grids, the title fade and a subscription
 * to question-read events, then starts the presenter and requests the report. updateData either
 * shows the no-network view or fills the page, choosing the reviewed or waiting parts from the
 * review status and rebuilding the answer, high-error and correction sections. Reading a question
 * elsewhere sets a flag that makes onResume request the report again. All subscriptions, including
 * the adapters', go into one CompositeDisposable that onDestroy disposes.
 */
package com.pingan.education.homework.student.main.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.homework.HomeworkApi;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.entity.HomeworkReportEntity;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.data.event.EventManager;
import com.pingan.education.homework.student.detail.WorkDetailActivity;
import com.pingan.education.homework.student.main.report.adapter.HomeworkHighErrorGridAdapter;
import com.pingan.education.homework.student.main.report.adapter.HomeworkReportGridAdapter;
import com.pingan.education.homework.student.widget.ObservableScrollView;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.ui.widget.ProgressBarViewForHomework;
import com.pingan.education.ui.widget.ShapeTextView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The analysis of one homework (extra "homeworkId"): before the teacher has reviewed it, a waiting
 * ring; after, the correct rate, the right / wrong / half-right counts, every question's result (a
 * question opens on the homework page), the questions the class got wrong most, and the way to
 * correct the wrong ones. Questions the teacher reviewed again carry a mark until they are read.
 */
@Route(path = HomeworkApi.PAGE_HOMEWORK_REPORT_PATH)
public class HomeworkReportActivity extends BaseActivity implements HomeworkReportContract.View {
    /**
     * Both grids use this many cells per row.
     */
    private static final int COLUMNS = 5;

    CommonTitleBar mCtbLayout;
    ShapeTextView mStvUpdateTip;
    ProgressBarViewForHomework mPbSuccessRate;
    ProgressBarViewForHomework mPbUnread;
    TextView mTvReportName;
    TextView mTvNote;
    TextView mTvErrorCount;
    TextView mTvRightCount;
    TextView mTvHalfRightCount;
    TextView mTvTime;
    TextView mTvTimeUnread;
    RecyclerView mRvAnswerResult;
    RelativeLayout mRlAnswer;
    TextView mGoCorrect;
    RelativeLayout mRlGoCorrect;
    RecyclerView mRvHighFrequency;
    RelativeLayout mRlHighFrequency;
    ViewStub mVsNoNetwork;
    ObservableScrollView mSv;
    View mTopHalfLayout;
    LinearLayout mLlUnreadNoData;
    LottieAnimationView mLottieAnimationView;
    LinearLayout mLlTitleBg;
    LinearLayout mLayoutAnchor2;
    LinearLayout mLayoutAnchor1;

    private String mHomeworkId;
    private HomeworkReportContract.Presenter mPresenter;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private View mNoNetworkView;
    private boolean mReadWhileAway;

    @Override
    protected int getContentViewId() {
        return R.layout.homework_report_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mHomeworkId = getIntent().getStringExtra(HomeworkApi.PARAM_HOMEWORK_REPORT_HOMEWORK_ID);
        mRvAnswerResult.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        // Nested scrolling is off so the grids move with the outer scroll view instead of
        // scrolling on their own.
        mRvAnswerResult.setNestedScrollingEnabled(false);
        mRvHighFrequency.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        mRvHighFrequency.setNestedScrollingEnabled(false);
        mPbUnread.setHomeworkUnReadSymbol(R.drawable.homework_report_wait_read);
        // The ring shown before review uses the waiting drawable.
        mPbUnread.isWaitRead(true);
        // The title bar's background shows once the report has scrolled past its top part.
        mSv.setScrollViewListener((scrollView, x, y, oldx, oldy) ->
                mLlTitleBg.setAlpha(Math.min(1f, y / (float) Math.max(1, mTopHalfLayout.getHeight()))));
        // Starts transparent to match a scroll of 0. With a top part 400 px high, y = 200 gives
        // alpha 0.5 and any y of 400 or more gives 1; the max with 1 avoids a division by zero
        // before layout.
        mLlTitleBg.setAlpha(0f);
        // Tapping the re-review tip only hides it.
        mStvUpdateTip.setOnClickListener(v -> mStvUpdateTip.setVisibility(View.GONE));
        // A re-reviewed question read on the homework page loses its mark; the report is read
        // again when the student comes back to it.
        EventManager.getInstance().subscribeHomeWorkItemReadEvent(event -> {
            // The flag set below makes onResume request the report again when the student returns.
            mPresenter.requestMarkUnReadItem(event.getHomeworkDetailId());
            mReadWhileAway = true;
        }).addToCompositeDisposable(mDisposable);
        mPresenter = new HomeworkReportPresenter(this);
        mPresenter.init();
        // The loading view shows until updateData hides it, whether the load succeeds or fails.
        showLoading();
        mPresenter.requestData(mHomeworkId);
    }

    @Override
    public void updateData(HomeworkReportEntity entity) {
        hideLoading();
        // A null report shows the no-network view in place of the content.
        if (entity == null) {
            mSv.setVisibility(View.GONE);
            // A ViewStub can be inflated only once, so the inflated view is kept and reused on
            // later failures.
            if (mNoNetworkView == null) {
                mNoNetworkView = mVsNoNetwork.inflate();
                // Tapping it shows loading and requests the report again.
                mNoNetworkView.setOnClickListener(v -> {
                    showLoading();
                    mPresenter.requestData(mHomeworkId);
                });
            }
            mNoNetworkView.setVisibility(View.VISIBLE);
            return;
        }
        if (mNoNetworkView != null) {
            mNoNetworkView.setVisibility(View.GONE);
        }
        mSv.setVisibility(View.VISIBLE);
        mTvReportName.setText(entity.getHomeworkName());
        // A review status of 0 means not reviewed yet; any other value shows the reviewed parts.
        boolean read = entity.getReviewStatus() != 0;
        mPbSuccessRate.setVisibility(read ? View.VISIBLE : View.GONE);
        mPbUnread.setVisibility(read ? View.GONE : View.VISIBLE);
        mTvTime.setVisibility(read ? View.VISIBLE : View.GONE);
        mTvTimeUnread.setVisibility(read ? View.GONE : View.VISIBLE);
        String time = getString(R.string.homework_report_submit_time, entity.getStartTime(), entity.getEndTime());
        mTvTime.setText(time);
        // Both time views get the same text, since only one of them shows at a time.
        mTvTimeUnread.setText(time);
        mLayoutAnchor1.setVisibility(read ? View.VISIBLE : View.GONE);
        mLlUnreadNoData.setVisibility(read ? View.GONE : View.VISIBLE);
        // The re-review tip shows only when repeatReview equals REPEATREVIEW_NEW.
        mStvUpdateTip.setVisibility(entity.getRepeatReview() == HomeworkReportEntity.Answer.REPEATREVIEW_NEW ? View.VISIBLE : View.GONE);
        // Before review, these fields are left untouched.
        if (read) {
            // The cast to int drops any fraction before the ring gets the rate.
            mPbSuccessRate.setValue((int) entity.getCorrectRate());
            mTvNote.setText(getString(R.string.homework_report_beat_rate, entity.getBeatRate()));
            mTvRightCount.setText(String.valueOf(entity.getCorrectCount()));
            mTvErrorCount.setText(String.valueOf(entity.getWrongCount()));
            mTvHalfRightCount.setText(String.valueOf(entity.getHalfCorrectcount()));
        }
        showAnswers(entity, read);
        showCorrect(entity);
    }

    private void showAnswers(HomeworkReportEntity entity, boolean read) {
        boolean hasAnswers = entity.getAllQuestionList() != null && !entity.getAllQuestionList().isEmpty();
        mRlAnswer.setVisibility(hasAnswers ? View.VISIBLE : View.GONE);
        if (hasAnswers) {
            // A new adapter is built on each update and shares mDisposable, so its subscriptions
            // end with the page.
            HomeworkReportGridAdapter adapter = new HomeworkReportGridAdapter(this, mDisposable);
            adapter.setIsHasRead(read);
            mRvAnswerResult.setAdapter(adapter);
            adapter.update(entity);
        }
        // The high-error grid needs both a review and a non-empty list; anchor 2 shows and hides
        // with it.
        boolean hasHighError = read && entity.getHighErrorQuestionList() != null && !entity.getHighErrorQuestionList().isEmpty();
        mRlHighFrequency.setVisibility(hasHighError ? View.VISIBLE : View.GONE);
        mLayoutAnchor2.setVisibility(hasHighError ? View.VISIBLE : View.GONE);
        if (hasHighError) {
            HomeworkHighErrorGridAdapter adapter = new HomeworkHighErrorGridAdapter(entity.getHighErrorQuestionList(),
                    entity.getHighErrorQuestionDetailIdListKey(), this, mDisposable);
            // This grid only exists after review, so it is always marked as read.
            adapter.setIsHasRead(true);
            mRvHighFrequency.setAdapter(adapter);
        }
    }

    /** The questions still to correct open together on the homework page's correction view. */
    private void showCorrect(HomeworkReportEntity entity) {
        // Both a positive count and a non-empty list key are needed; either one alone hides the
        // correction row.
        boolean toCorrect = entity.getRevisingQuestionIdCount() > 0 && !TextUtils.isEmpty(entity.getRevisingQuestionIdListKey());
        mRlGoCorrect.setVisibility(toCorrect ? View.VISIBLE : View.GONE);
        if (toCorrect) {
            mGoCorrect.setText(getString(R.string.homework_report_go_correct, entity.getRevisingQuestionIdCount()));
            // The listener is replaced on each update and captures that report's key and subject
            // id.
            mRlGoCorrect.setOnClickListener(v -> ARouter.getInstance().build(HomeworkApi.PAGE_HOMEWORK_DETAIL_PATH)
                    .withInt(HomeworkApi.WORK_TYPE, WorkType.WORK_CORRECT_FROM_REPORT.ordinal())
                    .withString(WorkDetailActivity.WORK_FROM_REPORT_LIST_KEY, entity.getRevisingQuestionIdListKey())
                    .withString(HomeworkApi.PARAM_HOMEWORK_REPORT_SUBJECT_ID, entity.getSubjectId())
                    .navigation());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before requesting, so one return triggers exactly one reload.
        if (mReadWhileAway) {
            mReadWhileAway = false;
            mPresenter.requestData(mHomeworkId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the read-event subscription and the adapters' subscriptions.
        mDisposable.dispose();
        // mPresenter is null if the page is destroyed before onViewCreated assigns it.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
