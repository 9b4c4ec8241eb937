/*
 * Shows the student's ranking after a unified practice. The screen has a blurred header, a summary
 * line with the student's rank and the number of students who have not submitted, and a scrolling
 * list of ranked students. The presenter fetches the ranking on creation and again whenever
 * freshRankList is called, then reports through requestRankListSuccess or requestRankListFailure.
 * startPodium drops the presenter's subscriptions, clears the saved practice preferences and opens
 * the podium screen. finishAll drops the subscriptions and returns to ClassOnboardActivity.
 */
package com.pingan.education.classroom.student.practice.unified.unifiedrank;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.StudentRankEntity;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.classroom.classreport.croomreview.widget.SnowView;
import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.classroom.student.data.entity.UnifiedInfoManager;
import com.pingan.education.classroom.student.practice.common.PracticeBaseActivity;
import com.pingan.education.classroom.student.practice.layered.adapter.StLayeredRankListAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/student_classroom/practice/unified/UnifiedRankActivity")
public class UnifiedRankActivity extends PracticeBaseActivity implements UnifiedRankContract.View {
  private static final String TAG = UnifiedRankActivity.class.getSimpleName();

  @BindView(R2.id.fl_subjective_only)
  RelativeLayout mSubjectiveLayout;
  private TextView mSubjectiveCountTextView;
  @BindView(R2.id.tv_rank_summary)
  TextView mRankSummaryTitleTextView;
  @BindView(R2.id.rvl_rank_list)
  RecyclerView mRankListRecyclerView;
  private StLayeredRankListAdapter mStLayeredRankListAdapter;
  @BindView(R2.id.rl_rank_list)
  RelativeLayout mRankListLayout;
  @BindView(R2.id.sv_snowview)
  SnowView mSnowView;
  @BindView(R2.id.rl_top_layout)
  RelativeLayout mTopLayout;

  private UnifiedRankContract.Presenter mPresenter;
  /**
   * The adapter shares this list instance. requestRankListSuccess refills it in place rather than
   * replacing it.
   */
  private List<StudentsEntity> mRankStudentList = new ArrayList();
  private TextView mPersonNameTextView;
  private int mPracticeCombineType;
  private int mPictureAnswerCount;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
    initPresenter();
  }

  @Override
  protected int getContentViewId() {
    return R.layout.student_unified_rank_activity;
  }

  @Override
  public void initViews() {
    mPracticeCombineType = SPUtils.getInstance(SPTAG).getInt("practice_unified_combine_type");
    mPictureAnswerCount = SPUtils.getInstance(SPTAG).getInt("practice_unified_picture_answer");
    // Blurs the student background with radius 10 to make the header background.
    Bitmap blurBitmap = ImageUtils.renderScriptBlur(ImageUtils.getBitmap(R.drawable.student_bg), 10);
    mTopLayout.setBackground(ImageUtils.bitmap2Drawable(blurBitmap));

    mRankListLayout.setVisibility(View.VISIBLE);
    mStLayeredRankListAdapter = new StLayeredRankListAdapter(mRankStudentList, this);
    mRankListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    mRankListRecyclerView.setAdapter(mStLayeredRankListAdapter);
  }

  @Override
  public void initPresenter() {
    // The guard means the presenter is built and subscribed only once. The order is init, then the
    // first ranking request for question "0" and the current exercise, then the rank-update and
    // podium subscriptions.
    if (mPresenter == null) {
      mPresenter = new UnifiedRankPresenter(this);
      mPresenter.init();
      mPresenter.requestRankingList("0", UnifiedInfoManager.getExerciseId());
      mPresenter.subscribeRankUpdateTopic();
      mPresenter.subscribePodiumTopicOnce();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      mPresenter.destroy();
      mPresenter = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  @Override
  public void onStop() {
    super.onStop();
    // Pauses this activity's Glide image loads while it is stopped.
    Glide.with(this).pauseRequests();
  }

  @Override
  public void freshRankList(String groupId) {
    // The groupId argument is not used. Every refresh requests question "0" for the current
    // exercise.
    mPresenter.requestRankingList("0", UnifiedInfoManager.getExerciseId());
  }

  @Override
  public void requestRankListSuccess(StudentRankEntity rankEntity) {
    // A null response or a null rank list leaves the screen as it was.
    if (rankEntity == null || rankEntity.getRanks() == null) return;
    if (mRankStudentList != null) {
      mRankStudentList.clear();
      mRankStudentList.addAll(rankEntity.getRanks());
      if (mStLayeredRankListAdapter != null) {
        mStLayeredRankListAdapter.notifyDataSetChanged();
      }
    }
    // Wraps the rank and the not-submitted count in coloured font tags, fills the summary template
    // with them, and renders the result with Html.fromHtml. For example, a rank of 2 becomes <font
    // color='#20cb65'>2</font>.
    String rankStr = String.format("<font color='#20cb65'>%d</font>", rankEntity.getRank());
    String countStr = String.format("<font color='#e86263'>%d</font>", rankEntity.getNoSubmitPerson());
    String rankInfoStr = String.format(getString(R.string.unified_answer_rank_summary), rankStr, countStr);
    mRankSummaryTitleTextView.setText(Html.fromHtml(rankInfoStr));
    if (mSnowView != null) {
      // The snow effect shows for any rank value of 3 or less. Other ranks make it INVISIBLE, so
      // it keeps its layout space.
      if (rankEntity.getRank() <= 3) {
        mSnowView.setVisibility(View.VISIBLE);
      } else {
        mSnowView.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override
  public void requestRankListFailure() {
    toastMessage(getString(R.string.net_error));
  }

  @Override
  public void finishAll() {
    // Both exits drop the podium, rank-update and practice-finish subscriptions first, so no
    // further messages reach this screen.
    mPresenter.unsubscribePodiumTopicOnce();
    mPresenter.unsubsribeRankUpdateTopic();
    mPresenter.unsubsribePracticeFinishTopicOnce();
    // Finishes the activities above ClassOnboardActivity. The false argument keeps
    // ClassOnboardActivity itself open.
    ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
  }

  @Override
  public void startPodium() {
    mPresenter.unsubscribePodiumTopicOnce();
    mPresenter.unsubsribeRankUpdateTopic();
    mPresenter.unsubsribePracticeFinishTopicOnce();
    // Removes the saved unified-practice preferences before leaving, including the key named by
    // the round id.
    SPUtils.getInstance(SPTAG).remove(UnifiedInfoManager.getRoundId());
    SPUtils.getInstance(SPTAG).remove("practice_unified_combine_type");
    SPUtils.getInstance(SPTAG).remove("practice_unified_picture_answer");
    SPUtils.getInstance(SPTAG).remove("practice_unified_exercise_id");
    SPUtils.getInstance(SPTAG).remove("practice_unified_person_id");
    ARouter.getInstance().build("/student_classroom/practice/unified/UnifiedPodiumActivity").navigation(this);
  }
}
