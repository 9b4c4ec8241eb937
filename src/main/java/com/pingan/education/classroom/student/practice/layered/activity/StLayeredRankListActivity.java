/*
 * Shows the ranking of the student's layered-practice group once answers are submitted, and waits
 * for the teacher to end the round or start the podium. initViews restores the practice and group
 * ids from the "layered_submiut_sp" preferences into LocalStudentInfoManager. It then sets up the
 * list, and initPresenter requests the ranking with those ids and subscribes to the rank-update
 * and podium topics. Rank updates for this group trigger a fresh request, whose result refills the
 * adapter's list and the summary line. finishAll and startPodium both unsubscribe, clear the
 * stored preference keys, and then return to ClassOnboardActivity or open the podium screen.
 */
package com.pingan.education.classroom.student.practice.layered.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.StudentRankEntity;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.classroom.classreport.croomreview.widget.SnowView;
import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.classroom.student.practice.common.PracticeBaseActivity;
import com.pingan.education.classroom.student.practice.layered.adapter.StLayeredRankListAdapter;
import com.pingan.education.classroom.student.practice.layered.contract.StLayeredRankListContract;
import com.pingan.education.classroom.student.practice.layered.presenter.StLayeredRankListPresenter;
import com.pingan.education.classroom.student.utils.LocalStudentInfoManager;
import com.pingan.education.teacher.skyeye.SE_classroom;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/student_classroom/practice/layered/StLayeredRankListActivity")
public class StLayeredRankListActivity extends PracticeBaseActivity implements StLayeredRankListContract.View {
    private static final String TAG = StLayeredRankListActivity.class.getSimpleName();

    private StLayeredRankListPresenter mPresenter;
    /**
     * Stored ids equal to this value are treated as absent and do not override the in-memory ids.
     */
    private static final String mKeyZero = "0";
    @BindView(R2.id.fl_subjective_only)
    RelativeLayout mSubjectiveLayout;
    @BindView(R2.id.tv_rank_summary)
    TextView mRankSummaryTitleTextView;
    @BindView(R2.id.rvl_rank_list)
    RecyclerView mRankListRecyclerView;
    @BindView(R2.id.rl_rank_list)
    RelativeLayout mRankListLayout;
    @BindView(R2.id.sv_snowview)
    SnowView mSnowView;
    @BindView(R2.id.rl_top_layout)
    RelativeLayout mTopLayout;
    private TextView mSubjectiveCountTextView;
    private TextView mPersonNameTextView;
    /**
     * The adapter keeps this same list instance, so it is refilled in place and never reassigned.
     */
    private List<StudentsEntity> mRankStudentList = new ArrayList<>();
    private StLayeredRankListAdapter mStLayeredRankListAdapter;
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
        return R.layout.student_layered_ranking_list_activity;
    }

    @Override
    public void initViews() {
        mPracticeCombineType = SPUtils.getInstance("layered_submiut_sp").getInt("practice_combine_type");
        mPictureAnswerCount = SPUtils.getInstance("layered_submiut_sp").getInt("practice_picture_answer");
        String groupid = SPUtils.getInstance("layered_submiut_sp").getString("practice_group_id");
        // LocalStudentInfoManager.sGroupId is replaced only by a real stored value. For example, a
        // stored "0" or an empty string leaves the current static id in place.
        if (groupid != null && !TextUtils.isEmpty(groupid) && !mKeyZero.equals(groupid)) {
            LocalStudentInfoManager.sGroupId = groupid;
        }
        String practiceid = SPUtils.getInstance("layered_submiut_sp").getString("practice_practice_id");

        if (practiceid != null && !TextUtils.isEmpty(practiceid) && !mKeyZero.equals(practiceid)) {
            LocalStudentInfoManager.sPracticeId = practiceid;
        }
        // Blurs the bundled student background with radius 10 before using it as the top layout's
        // background.
        Bitmap createdBitmap = ImageUtils.renderScriptBlur(ImageUtils.getBitmap(R.drawable.student_bg), 10);
        mTopLayout.setBackground(ImageUtils.bitmap2Drawable(createdBitmap));
        mRankListLayout.setVisibility(View.VISIBLE);
        mStLayeredRankListAdapter = new StLayeredRankListAdapter(mRankStudentList, this);
        mRankListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRankListRecyclerView.setAdapter(mStLayeredRankListAdapter);

        // Emits the classroom analytics event for this screen.
        SE_classroom.reportD01020507();

    }

    @Override
    public void initPresenter() {
        // initViews runs first in onCreate, so this request already sees any ids restored from
        // preferences.
        if (mPresenter == null) {
            mPresenter = new StLayeredRankListPresenter(this);
            mPresenter.init();
            mPresenter.requestRankingList(LocalStudentInfoManager.sGroupId, LocalStudentInfoManager.sPracticeId);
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
    }

    @Override
    public void freshRankList(String groupId) {
        // Rank-update messages for other groups are dropped. Only a matching group id triggers a
        // new request with the current practice id.
        if (!groupId.equals(LocalStudentInfoManager.sGroupId)) {
            return;
        } else {
            mPresenter.requestRankingList(LocalStudentInfoManager.sGroupId, LocalStudentInfoManager.sPracticeId);
        }
    }

    @Override
    public void requestRankListSuccess(StudentRankEntity bean) {
        // A null bean or null ranks leaves the previous list and summary on screen unchanged.
        if (bean == null || bean.getRanks() == null) {
            return;
        }
        if (mRankStudentList != null) {
            // The list is cleared and refilled rather than replaced, so the adapter's reference
            // stays valid and notifyDataSetChanged shows the new rows.
            mRankStudentList.clear();
            mRankStudentList.addAll(bean.getRanks());
            if (mStLayeredRankListAdapter != null) {
                mStLayeredRankListAdapter.notifyDataSetChanged();
            }
        }
        // The rank and the number of non-submitting students are wrapped in font tags, so
        // Html.fromHtml renders them colored inside the localized summary. The group name is the
        // first format argument.
        String rankCount = String.format("<font color='#20cb65'>%d</font>", bean.getRank());
        String leaveCount = String.format("<font color='#e86263'>%d</font>", bean.getNoSubmitPerson());
        String rankStr = String.format(getString(R.string.layered_answer_rank_summary), bean.getGroupName(), rankCount, leaveCount);
        mRankSummaryTitleTextView.setText(Html.fromHtml(rankStr));
        if (mSnowView != null) {
            // The snow effect shows for ranks up to 3. For example, rank 2 shows it and rank 4
            // hides it.
            if (bean.getRank() <= 3) {
                mSnowView.setVisibility(View.VISIBLE);
            } else {
                mSnowView.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void requestRankListFailure() {
        toastMessage(getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    @Override
    public void finishAll() {
        // Dropping every topic subscription before leaving stops late rank or podium messages from
        // reaching this screen.
        mPresenter.unsubscribePodiumTopicOnce();
        mPresenter.unsubsribeRankUpdateTopic();
        mPresenter.unsubsribePracticeFinishTopicOnce();
        // Removes the per-round entry keyed by the current round id along with the fixed practice
        // keys, so the next round starts without leftovers.
        SPUtils.getInstance("layered_submiut_sp").remove(LocalStudentInfoManager.sRoundId);
        SPUtils.getInstance("layered_submiut_sp").remove("practice_combine_type");
        SPUtils.getInstance("layered_submiut_sp").remove("practice_picture_answer");
        SPUtils.getInstance("layered_submiut_sp").remove("practice_practice_id");
        SPUtils.getInstance("layered_submiut_sp").remove("practice_group_id");
        SPUtils.getInstance("layered_submiut_sp").remove("practice_person_id");
        // Passing false keeps ClassOnboardActivity and finishes only the activities above it,
        // including this one.
        ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
    }

    @Override
    public void startPodium() {
        // Does the same cleanup as finishAll, but then opens the podium screen by route path
        // without finishing this activity.
        mPresenter.unsubscribePodiumTopicOnce();
        mPresenter.unsubsribeRankUpdateTopic();
        mPresenter.unsubsribePracticeFinishTopicOnce();
        SPUtils.getInstance("layered_submiut_sp").remove(LocalStudentInfoManager.sRoundId);
        SPUtils.getInstance("layered_submiut_sp").remove("practice_combine_type");
        SPUtils.getInstance("layered_submiut_sp").remove("practice_picture_answer");
        SPUtils.getInstance("layered_submiut_sp").remove("practice_practice_id");
        SPUtils.getInstance("layered_submiut_sp").remove("practice_group_id");
        SPUtils.getInstance("layered_submiut_sp").remove("practice_person_id");
        ARouter.getInstance()
                .build("/student_classroom/practice/layered/StLayeredPodiumActivity")
                .navigation(this);
    }
}
