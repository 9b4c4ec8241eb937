/*
 * Shows a live ranking screen for a layered practice: a horizontal list of groups built from the
 * practice passed in the launch bundle, a count of students who have submitted, a champion board
 * that slides across, and a drifting UFO image. The presenter is created after the views,
 * subscribes to student topics and reports back through the contract callbacks. Each accepted
 * submit raises the done count and asks the presenter for that group's ranks, and the result
 * updates the adapter row and requests a champion. Once the tracked list of unfinished online
 * students empties, or a forced collect gets a reply or none, the screen routes to the podium with
 * the same practice.
 */
package com.pingan.education.classroom.teacher.practice.layered.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.request.RequestOptions;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.GroupRankEntity;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.classroom.teacher.practice.common.PracticeTeBaseActivity;
import com.pingan.education.classroom.teacher.practice.layered.adapter.TeLayeredGroupListAdapter;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredRankContract;
import com.pingan.education.classroom.teacher.practice.layered.presenter.TeLayeredRankPresenter;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.List;

/**
 * <p>
 * 教师端学生之间答案提交排名页面
 * <p>
 * 功能：显示小组排名与小组中学生排名
 * <p>
 * Ps：实时学生答案提交情况看点此 -> {@link TeLayeredRankContract}
 */
@Route(path = "/teacher_classroom/practice/layered/TeLayeredRankActivity")
public class TeLayeredRankActivity extends PracticeTeBaseActivity implements TeLayeredRankContract.View {

    private static final String TAG = TeLayeredRankActivity.class.getSimpleName();

    /**
     * Intent extra key under which initViews expects a Bundle; PRACTICE_INFO is the key of the
     * parcelable practice inside that Bundle.
     */
    public static final String BUNDLE_DATA = "data";

    public static final String PRACTICE_INFO = "group";

    @BindView(R2.id.tv_answer_done)
    TextView mStudentAnswersDoneCountTextView;

    @BindView(R2.id.rcv_group_rank)
    RecyclerView mGroupListRecyclerView;

    @BindView(R2.id.iv_ufo)
    ImageView mUfoImageView;

    @BindView(R2.id.rl_rank_champion)
    RelativeLayout mChampionBoardLayout;

    @BindView(R2.id.giv_rank_champion_header)
    ImageView mChampionHeaderView;

    @BindView(R2.id.tv_rank_champion)
    TextView mChampionNameTextView;

    private TeLayeredRankPresenter mTeLayeredRankPresenter;

    /**
     * Number of accepted submissions; it starts at 0 and only grows, by one for each submit
     * callback that passes the filter in receiveStudentSubmmitAnswerDone.
     */
    private int mDoneStudentCount;

    /**
     * Ids of online students who have not submitted yet. It stays null until the presenter reports
     * a non-empty list, and while it is null every submit is counted; its becoming empty is what
     * sends updateRankList to the podium.
     */
    private List<String> mStudentsOnlineUndoneList;

    private TeLayeredGroupListAdapter mTeLayeredGroupListAdapter;

    private PracticeEntity mPracticeEntity;

    private Bundle mBundle;

    /**
     * Champion slide-in and slide-out animators; the second is only created when the first one
     * ends.
     */
    private ObjectAnimator mChampionObjectAnimator;
    private ObjectAnimator mChampionObjectAnimator2;

    private ObjectAnimator mUFOObjectAnimator;
    private ObjectAnimator mUFOObjectAnimator2;
    private ObjectAnimator mUFOObjectAnimator3;


    /**
     * The last target translation of the UFO, used as the start of the next move so that
     * successive moves chain without a jump; mCurrentX and mCurrentY hold the newly computed
     * target, and both pairs start at (100, 20).
     */
    private int mOldCenterX = 100;
    private int mCurrentX = mOldCenterX;
    /**
     * X targets wrap once they leave [-200, 200] and Y targets once they leave [-30, 30];
     * MAX_UFO_CENTER_HIDEN is the offset used by stopUFOAnimation.
     */
    private static final int MAX_UFO_CENTER_X = 200;

    private int mOldCenterY = 20;
    private int mCurrentY = mOldCenterY;
    private static final int MAX_UFO_CENTER_Y = 30;
    private static final int MAX_UFO_CENTER_HIDEN = 300;
    /**
     * One set is reused for every UFO move and for the hide animation.
     */
    private AnimatorSet mUFOAnimatorSet = new AnimatorSet();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views come first so the adapter exists before the presenter starts delivering callbacks;
        // submits are ignored for counting while the adapter is null.
        initViews();
        initPresenters();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.teacher_layered_rank_activity;
    }

    @Override
    public void initViews() {
        // If the extra is missing, the list stays unbound and the adapter stays null, so submits
        // are not counted and rank updates skip the adapter.
        mBundle = getIntent().getBundleExtra(BUNDLE_DATA);
        if (mBundle != null) {
            mPracticeEntity = mBundle.getParcelable(PRACTICE_INFO);
            // The adapter is built over the practice's exercises, one per group; updateRankList
            // finds a group's row by its index in this same list.
            mTeLayeredGroupListAdapter = new TeLayeredGroupListAdapter(mPracticeEntity.getExercises(), this);
            if (null != mGroupListRecyclerView) {
                LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
                mGroupListRecyclerView.setLayoutManager(manager);
                mGroupListRecyclerView.setAdapter(mTeLayeredGroupListAdapter);
            }

        }
        // Shows the initial count, which is 0 on a fresh screen.
        updateSubmitOverStudentsCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed before the remaining references are dropped.
        if (mTeLayeredRankPresenter != null) {
            mTeLayeredRankPresenter.destroy();
            mTeLayeredRankPresenter = null;
        }
        if (mChampionObjectAnimator != null) {
            mChampionObjectAnimator = null;
        }

        if (mChampionObjectAnimator2 != null) {
            mChampionObjectAnimator2 = null;
        }

        if (mUFOObjectAnimator != null) {
            mUFOObjectAnimator = null;
        }

        if (mUFOObjectAnimator2 != null) {
            mUFOObjectAnimator2 = null;
        }

        if (mUFOObjectAnimator3 != null) {
            mUFOObjectAnimator3 = null;
        }

        if (mUFOAnimatorSet != null) {
            mUFOAnimatorSet = null;
        }

        if (mTeLayeredRankPresenter != null) {
            mTeLayeredRankPresenter = null;
        }

        if (mTeLayeredGroupListAdapter != null) {
            mTeLayeredGroupListAdapter = null;
        }
    }

    @Override
    public void initPresenters() {
        // The guard keeps a second call from creating another presenter or subscribing again. The
        // order is init, then the mid-class join subscription, then the request for the unfinished
        // online list, which arrives in countUndoOnlineStudentSuccess.
        if (mTeLayeredRankPresenter == null) {
            mTeLayeredRankPresenter = new TeLayeredRankPresenter(this);
            mTeLayeredRankPresenter.init();
            mTeLayeredRankPresenter.subscribeStudentMiddleJoinTopic();
            mTeLayeredRankPresenter.countUndoOnlineStudentList();
        }
    }

    public int getDoneStudentCount() {
        return mDoneStudentCount;
    }

    @Override
    public void countUndoOnlineStudentSuccess(List<String> ids) {
        // A null or empty result is ignored and the current list is kept, which may still be null,
        // so submits stay unfiltered until a real list arrives.
        if (ids != null && ids.size() > 0) {
            mStudentsOnlineUndoneList = ids;
        }
    }

    @Override
    public void receiveStudentSubmmitAnswerDone(String groupId, String studentId) {
        // When a list exists, only ids still in it are counted, and each id is removed on its
        // first submit, so repeats are dropped. Example: with list [a, b], a submit from a counts
        // and leaves [b]; a second submit from a returns here.
        if (mStudentsOnlineUndoneList != null && !mStudentsOnlineUndoneList.contains(studentId)) {
            return;
        }
        if (mStudentsOnlineUndoneList != null) {
            mStudentsOnlineUndoneList.remove(studentId);
        }

        // Counting requires the adapter; without it the id is still removed from the list, but the
        // count and the ranks are left alone.
        if (mTeLayeredGroupListAdapter != null) {
            mDoneStudentCount = getDoneStudentCount() + 1;

            updateSubmitOverStudentsCount();

            // The submitting group's ranks are requested, and the result comes back through
            // updateRankList.
            mTeLayeredRankPresenter.requestRanks(groupId);
        }
    }

    @Override
    public void updateSubmitOverStudentsCount() {
        if (mStudentAnswersDoneCountTextView != null) {
            // The format string is filled with the current done count.
            String mText = String.format(getString(R.string.common_answer_number), getDoneStudentCount());

            mStudentAnswersDoneCountTextView.setText(mText);
        }
    }

    @Override
    public void startChampionBoardAnimation(StudentsEntity studentsEntity, String key) {
        mChampionBoardLayout.setVisibility(View.VISIBLE);

        // The photo is loaded with a circle crop only when it is a non-empty URL; otherwise the
        // default header icon is shown.
        if (!TextUtils.isEmpty(studentsEntity.getPhoto()) && RegexUtils.isURL(studentsEntity.getPhoto())) {
            GlideApp.with(this).load(studentsEntity.getPhoto())
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.header_default_icon)
                    .into(mChampionHeaderView);
        } else {
            mChampionHeaderView.setImageResource(R.drawable.header_default_icon);
        }

        // The name is cut to its first four characters, so a six-character name shows only its
        // first four; key fills the second placeholder.
        String mTitle = String.format(getString(R.string.teacher_layered_rank_info),
                studentsEntity.getPersonName().length() > 4 ? studentsEntity.getPersonName().substring(0, 4) : studentsEntity.getPersonName(),
                key);
        mChampionNameTextView.setText(mTitle);
        // The board slides in from translationX -320 to half the screen width minus 320 in 300 ms;
        // on a 1920-pixel-wide screen that is -320 to 640.
        mChampionObjectAnimator = ObjectAnimator.ofFloat(mChampionBoardLayout, "translationX",
                -320,
                this.getResources().getDisplayMetrics().widthPixels / 2 - 320);

        mChampionObjectAnimator.setDuration(300).start();

        // When the slide-in ends, a second animator waits 3 s and then moves the board from
        // mid-width to the width plus 320 in 300 ms.
        mChampionObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                mChampionObjectAnimator2 = ObjectAnimator.ofFloat(mChampionBoardLayout, "translationX",
                        getResources().getDisplayMetrics().widthPixels / 2,
                        getResources().getDisplayMetrics().widthPixels + 320);

                mChampionObjectAnimator2.setStartDelay(3000);
                mChampionObjectAnimator2.setDuration(300).start();
            }
        });
    }

    @Override
    public void stopChampionBoardAnimation() {
        // Only hides the board; it does not touch the champion animators.
        mChampionBoardLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * @param x x轴坐标移动的距离
     * @param y Y轴坐标移动的距离
     */
    @Override
    public void startUpdateUFOAnimation(int x, int y) {

        if (null != mUfoImageView) {
            // X wraps rather than clamps: past 200 it jumps to -100, and below -200 it jumps to
            // 300. Example: current 150 plus x = 80 gives 230, which is over 200, so the target
            // becomes -100.
            int newX = mCurrentX + x;
            if (newX > MAX_UFO_CENTER_X) {
                mCurrentX = -MAX_UFO_CENTER_X / 2;
            } else if (newX < -MAX_UFO_CENTER_X) {
                mCurrentX = MAX_UFO_CENTER_X * 3 / 2;
            } else {
                mCurrentX = (mCurrentX + x);
            }

            int newY = mCurrentY + y;

            // Y works the same way: above 30 it becomes -30, and below -30 it becomes 50. For
            // example, 20 plus y = 15 gives 35, so the target is -30.
            if (newY > MAX_UFO_CENTER_Y) {
                mCurrentY = -MAX_UFO_CENTER_Y;
            } else if (newY < -MAX_UFO_CENTER_Y) {
                mCurrentY = MAX_UFO_CENTER_Y + 20;
            } else {
                mCurrentY = mCurrentY + y;
            }

            // Both axes animate together from the previous target to the new one over 500 ms.
            mUFOObjectAnimator = ObjectAnimator.ofFloat(mUfoImageView, "translationX", mOldCenterX, mCurrentX);
            mUFOObjectAnimator2 = ObjectAnimator.ofFloat(mUfoImageView, "translationY", mOldCenterY, mCurrentY);
            mUFOAnimatorSet = new AnimatorSet();
            mUFOAnimatorSet.playTogether(mUFOObjectAnimator, mUFOObjectAnimator2);
            mUFOAnimatorSet.setDuration(500).start();

            // The target is saved right after start, so the next call begins where this move ends.
            mOldCenterX = mCurrentX;
            mOldCenterY = mCurrentY;

            // After the X move ends, Y bobs ±10 px around the target for 100 ms per cycle,
            // repeating five extra times for six runs in all.
            mUFOObjectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mUFOObjectAnimator3 = ObjectAnimator.ofFloat(mUfoImageView, "translationY", mCurrentY, mCurrentY + 10, mCurrentY, mCurrentY - 10, mCurrentY);
                    mUFOObjectAnimator3.setRepeatCount(5);
                    mUFOObjectAnimator3.setDuration(100).start();
                }
            });
        }
    }

    @Override
    public void stopUFOAnimation() {
        // Moves the UFO from its last target to (-300, -300) in 300 ms. The old targets are left
        // unchanged, so the next move starts from where the UFO was before it was hidden.
        mUFOObjectAnimator = ObjectAnimator.ofFloat(mUfoImageView, "translationX", mOldCenterX, -MAX_UFO_CENTER_HIDEN);
        mUFOObjectAnimator2 = ObjectAnimator.ofFloat(mUfoImageView, "translationY", mOldCenterY, -MAX_UFO_CENTER_HIDEN);
        mUFOAnimatorSet = new AnimatorSet();
        mUFOAnimatorSet.playTogether(mUFOObjectAnimator, mUFOObjectAnimator2);
        mUFOAnimatorSet.setDuration(300).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ELog.i(TAG, "onStop");
        // When the screen stops, the UFO move and bob animators are cancelled and their references are
        // dropped.
        if (mUFOObjectAnimator != null) {
            mUFOObjectAnimator.cancel();
            mUFOObjectAnimator = null;
        }

        if (mUFOObjectAnimator2 != null) {
            mUFOObjectAnimator2.cancel();
            mUFOObjectAnimator2 = null;
        }

        if (null != mUFOObjectAnimator3) {
            mUFOObjectAnimator3.cancel();
            mUFOObjectAnimator3 = null;
        }
    }

    @OnClick(R2.id.bt_collect_practice)
    public void onViewClicked() {
        // The collect button stops listening for normal submits and mid-class joins, subscribes
        // for force-commit replies before publishing the collect request, and the answer then
        // arrives in forceCommitSuccess or forceCommitNoResponse.
        SE_classroom.reportD01020307();
        mTeLayeredRankPresenter.clearReadyTopic();
        mTeLayeredRankPresenter.unsubsrcibeStudentCommitTopic();
        mTeLayeredRankPresenter.unsubscribeStudentMiddleJoinTopic();
        mTeLayeredRankPresenter.subscribeStudentForceCommitDone();
        mTeLayeredRankPresenter.publishCollectAnswerTopic();
    }

    @Override
    public void updateRankList(GroupRankEntity groupRankEntity) {

        // The champion is requested before the null-members check, so it is requested even for a
        // result that then shows the error toast.
        mTeLayeredRankPresenter.fetchGroupChampion(groupRankEntity);

        if (groupRankEntity.getGroupMembers() == null) {
            toastMessage(getString(R.string.common_request_error), Toast.LENGTH_LONG);
            return;
        }

        if (groupRankEntity != null && mTeLayeredGroupListAdapter != null) {
            int currentPostion = 0;
            // Finds the group's index in the exercise list; if no exercise matches, the position
            // stays 0 and the first row is updated.
            for (int i = 0; i < mPracticeEntity.getExercises().size(); i++) {
                if (groupRankEntity.getGroupId().equals(mPracticeEntity.getExercises().get(i).getGroupId())) {
                    currentPostion = i;
                    break;
                }
            }

            mTeLayeredGroupListAdapter.notifyStudentRankChangeByGroupId(groupRankEntity, currentPostion);
            // Students of that group are then told that the ranks changed.
            mTeLayeredRankPresenter.nofityRankChangeToStudent(groupRankEntity.getGroupId());
        }

        // Every tracked online student has submitted, so the code unsubscribes as the collect
        // button does, but without the force-commit step, and opens the podium with the practice
        // under "rank_data". A list that is still null never triggers this.
        if (mStudentsOnlineUndoneList != null && mStudentsOnlineUndoneList.size() == 0) {
            mTeLayeredRankPresenter.clearReadyTopic();
            mTeLayeredRankPresenter.unsubsrcibeStudentCommitTopic();
            mTeLayeredRankPresenter.unsubscribeStudentMiddleJoinTopic();
            Bundle bundle = new Bundle();
            bundle.putParcelable("rank_data", mPracticeEntity);
            ARouter.getInstance()
                    .build("/teacher_classroom/practice/layered/TeLayeredPodiumActivity")
                    .withBundle("bundle_data", bundle)
                    .navigation(this);
        }
    }

    @Override
    public void forceCommitSuccess(String studentId, String groupId) {
        // Any force-commit reply opens the podium; studentId and groupId are not used.
        Bundle bundle = new Bundle();
        bundle.putParcelable("rank_data", mPracticeEntity);
        ARouter.getInstance()
                .build("/teacher_classroom/practice/layered/TeLayeredPodiumActivity")
                .withBundle("bundle_data", bundle)
                .navigation(this);
    }

    @Override
    public void forceCommitNoResponse() {
        // Getting no reply to the collect request also leads to the podium, with the same bundle.
        Bundle bundle = new Bundle();
        bundle.putParcelable("rank_data", mPracticeEntity);
        ARouter.getInstance()
                .build("/teacher_classroom/practice/layered/TeLayeredPodiumActivity")
                .withBundle("bundle_data", bundle)
                .navigation(this);
    }

    @Override
    public void updateStudentOnlineUndoList(String id) {
        // Students who join mid-class are added to the unfinished list once each; nothing is added
        // while the list is still null.
        if (mStudentsOnlineUndoneList != null && !mStudentsOnlineUndoneList.contains(id)) {
            mStudentsOnlineUndoneList.add(id);
        }
    }
}
