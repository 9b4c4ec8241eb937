/*
 * Runs the teacher's ranking screen for a unified practice. It builds a three-column grid of
 * students from UnifiedInfoManager's student list, then creates a presenter that calls back
 * through UnifiedRankContract.View to update the answered count, the rank list, a champion banner
 * and a drifting UFO image. Tapping the collect button makes the presenter clear retained data,
 * stop listening for normal submissions, listen for forced submissions and publish the collect
 * command; the forced-submit callbacks then move on to the teacher podium. updateRankList does the
 * same cleanup and moves on once every student has committed. If the exercise or the podium is
 * missing, retained data is cleared, students are told to exit, screen recording is destroyed and
 * the stack unwinds to WaitStudentActivity.
 */
package com.pingan.education.classroom.teacher.practice.unified.rank;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.GroupRankEntity;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCollectAnswer;
import com.pingan.education.classroom.teacher.practice.common.PracticeTeBaseActivity;
import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
import com.pingan.education.classroom.teacher.practice.layered.adapter.TeLayeredRankListAdapter;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.classroom.teacher.practice.unified.waitstudent.WaitStudentActivity;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.RxTimerUtils;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registers the activity with ARouter under this path so it can be opened by path instead of by
 * class.
 */
@Route(path = "/teacher_classroom/practice/unified/RankActivity")
public class UnifiedRankActivity extends PracticeTeBaseActivity implements UnifiedRankContract.View {

    private static final String TAG = UnifiedRankActivity.class.getSimpleName();

    /**
     * These view fields are assigned by UnifiedRankActivity_ViewBinding and set back to null when
     * it unbinds.
     */
    @BindView(R.id.iv_ufo)
    ImageView mUfoImageView;
    @BindView(R.id.rl_rank_champion)
    RelativeLayout mChampionBoardLayout;

    @BindView(R.id.giv_rank_champion_header)
    ImageView mChampionHeaderView;

    @BindView(R.id.tv_current_answered_num)
    TextView mStudentAnswersDoneCountTextView;

    @BindView(R.id.rcv_group_rank)
    RecyclerView mGroupListRecyclerView;

    @BindView(R.id.tv_rank_champion)
    TextView mChampionNameTextView;
    @BindView(R.id.tv_total_time)
    TextView mTotalTime;
    @BindView(R.id.rl_time)
    RelativeLayout mRlTime;

    // 讲台dialog
    private EDialog mPodiumDialog;

    /**
     * Created once in initialize; updateRankList replaces its data on each rank update.
     */
    private TeLayeredRankListAdapter mTeLayeredGroupListAdapter;
    /**
     * Created before any click handler or view callback can reach it, and destroyed in onDestroy.
     */
    private UnifiedRankContract.Presenter mPresenter;
    /**
     * Handle to the one-shot timer started by forceCommitSuccess, kept so onDestroy can dispose it
     * and the podium step does not fire after the screen is gone.
     */
    private Disposable mForceCommitDispose;

    /**
     * Horizontal wrap limit: a target above 200 jumps to -100, and one below -200 jumps to
     * MAX_UFO_CENTER_HIDEN.
     */
    private static final int MAX_UFO_CENTER_X = 200;
    /**
     * Vertical wrap limit: a target above 30 jumps to -30, and one below -30 jumps to 50.
     */
    private static final int MAX_UFO_CENTER_Y = 30;
    /**
     * Serves as the left-wrap X target and, negated, as the exit point on both axes in
     * stopUFOAnimation.
     */
    private static final int MAX_UFO_CENTER_HIDEN = 300;
    //UFO 当前x坐标
    private int mOldCenterX = 100;
    /**
     * mOldCenter* is where the next move starts and mCurrent* is its target; both begin at the
     * same value, so the first move starts from (100, 20).
     */
    private int mCurrentX = mOldCenterX;
    //UFO 当前y坐标
    private int mOldCenterY = 20;
    private int mCurrentY = mOldCenterY;

    /**
     * Each UFO move and the exit animation get a fresh set, so a start plays only their own animators.
     */
    private AnimatorSet mUFOAnimatorSet = new AnimatorSet();
    private ObjectAnimator mUFOObjectAnimator;
    private ObjectAnimator mUFOObjectAnimator2;
    private ObjectAnimator mUFOObjectAnimator3;
    private ObjectAnimator mChampionObjectAnimator;
    private ObjectAnimator mChampionObjectAnimator2;

    /**
     * throttleFirst passes only the first tap in each 1000 ms window, so a double tap does not
     * publish the collect command twice.
     */
    private void setListener() {
        RxView.clicks(findViewById(R.id.bt_collect_practice)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new SimplenessDisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        SE_classroom.reportD01020203();
                        // 删除选项答案和排行榜客户端retain， 删除订阅学生提交topic， 订阅学生强制提交订阅 ,发布收卷
                        mPresenter.removeRetained();
                        mPresenter.unsubscribeStudentCommitTopic();
                        mPresenter.subscribeStudentForceCommitDone();
                        mPresenter.publishCollectAnswerTopic();
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize runs before setListener, so mPresenter exists before any click can reach it.
        initialize();
        setListener();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.practice_rank_activity;
    }

    @Override
    protected void onDestroy() {
        // Tears down the presenter, clears the banner's view animation and disposes any pending
        // podium timer; nulling the handle makes a repeat call skip it.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mChampionBoardLayout != null) {
            mChampionBoardLayout.clearAnimation();
        }
        if (mForceCommitDispose != null) {
            mForceCommitDispose.dispose();
            mForceCommitDispose = null;
        }
    }

    /**
     * Copies the name, id and photo of each WaitStudentEntity into a new StudentsEntity; an element
     * of any other type in the shared list throws, and an empty list gives an empty grid.
     */
    private void initialize() {
        initPresenter();
        List<StudentsEntity> studentsEntityList = new ArrayList<>();
        for (int i = 0; i < UnifiedInfoManager.getStudentList().size(); i++) {
            StudentsEntity studentsEntity = new StudentsEntity();
            studentsEntity.setPersonName(UnifiedInfoManager.getStudentList().get(i).getPersonName());
            studentsEntity.setPersonId(UnifiedInfoManager.getStudentList().get(i).getPersonId());
            studentsEntity.setPhoto(UnifiedInfoManager.getStudentList().get(i).getPhoto());
            studentsEntityList.add(studentsEntity);
        }
        mTeLayeredGroupListAdapter = new TeLayeredRankListAdapter(studentsEntityList, this);
        // The decoration is given the same column count, 3, as the grid.
        mGroupListRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mGroupListRecyclerView.setAdapter(mTeLayeredGroupListAdapter);
        mGroupListRecyclerView.addItemDecoration(new UnifiedRankingDecoration(3));
        // Shows a count of 0 until the presenter reports answers.
        upDateAnsweredNum(0);
    }


    private void initPresenter() {
        mPresenter = new UnifiedRankPresenter(this);
        mPresenter.init();
    }

    @Override
    public void showExercisesError() {
        // Leaves the practice because no exercise is available: clears retained data, tells
        // students to exit and ends screen recording before navigating.
        toastMessage(getString(R.string.common_practice_is_null));
        mPresenter.removeRetained();
        mPresenter.notifyStudentExit();
        ScreenRecorderManager.getInstance().destroy();
        ActivityUtils.finishToActivity(WaitStudentActivity.class, true);
    }

    @Override
    public void upDateAnsweredNum(int answeredStudent) {
        mStudentAnswersDoneCountTextView.setText(String.format(getString(R.string.common_answer_number), answeredStudent));
    }

    @Override
    public void startChampionBoardAnimation(StudentsEntity studentsEntity) {
        mChampionBoardLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(studentsEntity.getPhoto()) && RegexUtils.isURL(studentsEntity.getPhoto())) {
            GlideApp.with(this).load(studentsEntity.getPhoto())
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.header_default_icon)
                    .into(mChampionHeaderView);
        } else {
            mChampionHeaderView.setImageResource(R.drawable.header_default_icon);
        }
        String mTitle = String.format(getString(R.string.teacher_unified_rank_info),
                studentsEntity.getPersonName().length() > 4 ? studentsEntity.getPersonName().substring(0, 4) : studentsEntity.getPersonName());
        mChampionNameTextView.setText(mTitle);
        mChampionObjectAnimator = ObjectAnimator.ofFloat(mChampionBoardLayout, "translationX",
                -320f, ((getResources().getDisplayMetrics().widthPixels / 2) - 320));
        mChampionObjectAnimator.setDuration(300);
        mChampionObjectAnimator.start();
        mChampionObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mChampionObjectAnimator2 = ObjectAnimator.ofFloat(mChampionBoardLayout, "translationX"
                        , (getResources().getDisplayMetrics().widthPixels / 2), (getResources().getDisplayMetrics().widthPixels + 320));
                mChampionObjectAnimator2.setStartDelay(3000);
                mChampionObjectAnimator2.setDuration(300);
                mChampionObjectAnimator2.start();
            }
        });
    }

    @Override
    public void stopChampionBoardAnimation() {
        // Only hides the banner; its translation is left where the last animator put it.
        mChampionBoardLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startUpdateUFOAnimation(int centerOffsetX, int centerOffsetY) {
        if (mUfoImageView != null) {//防止mUfoImageView为NULL，界面销毁的时候于动画内容产生一个空指针
            //计算新的坐标
            int currentX = mCurrentX + centerOffsetX;
            if (currentX > MAX_UFO_CENTER_X) {
                //向右移动到最大位置时,从左边出现
                mCurrentX = -100;
            } else if (currentX < -MAX_UFO_CENTER_X) {
                mCurrentX = MAX_UFO_CENTER_HIDEN;
            } else {
                mCurrentX += centerOffsetX;
            }

            int currentY = mCurrentY + centerOffsetY;
            if (currentY > MAX_UFO_CENTER_Y) {
                mCurrentY = -MAX_UFO_CENTER_Y;
            } else if (currentY < -MAX_UFO_CENTER_Y) {
                mCurrentY = 50;
            } else {
                mCurrentY += centerOffsetY;
            }


            // Each move starts at the previous target, not at the view's live position.
            mUFOObjectAnimator = ObjectAnimator.ofFloat(mUfoImageView, "translationX", mOldCenterX, mCurrentX);//x轴移动
            mUFOObjectAnimator2 = ObjectAnimator.ofFloat(mUfoImageView, "translationY", mOldCenterY, mCurrentY);//y轴移动

            mUFOAnimatorSet = new AnimatorSet();
            mUFOAnimatorSet.playTogether(mUFOObjectAnimator, mUFOObjectAnimator2);
            mUFOAnimatorSet.setDuration(500);
            mUFOAnimatorSet.start();

            // The new target becomes the start of the next move immediately, even while this
            // animation is still running.
            mOldCenterX = mCurrentX;
            mOldCenterY = mCurrentY;

            // When the X move ends, Y bobs through +10 and -10 around the target; 100 ms per cycle
            // with 5 repeats gives 6 cycles, about 600 ms.
            mUFOObjectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mUFOObjectAnimator3 = ObjectAnimator.ofFloat(mUfoImageView, "translationY", mCurrentY, mCurrentY + 10, mCurrentY, mCurrentY - 10, mCurrentY);
                    mUFOObjectAnimator3.setRepeatCount(5);
                    mUFOObjectAnimator3.setDuration(100);
                    mUFOObjectAnimator3.start();
                }
            });
        }
    }

    @Override
    public void stopUFOAnimation() {
        mUFOObjectAnimator = ObjectAnimator.ofFloat(mUfoImageView, "translationX", mOldCenterX, -MAX_UFO_CENTER_HIDEN);//x轴移动
        mUFOObjectAnimator2 = ObjectAnimator.ofFloat(mUfoImageView, "translationY", mOldCenterY, -MAX_UFO_CENTER_HIDEN);//y轴移动
        mUFOAnimatorSet = new AnimatorSet();
        mUFOAnimatorSet.playTogether(mUFOObjectAnimator, mUFOObjectAnimator2);
        mUFOAnimatorSet.setDuration(300);
        mUFOAnimatorSet.start();
    }

    @Override
    protected void onStop() {
        // Cancels and drops the UFO move animators and pauses Glide loads while the screen is not
        // visible.
        super.onStop();
        ELog.i(TAG, "onStop");
        if (mUFOObjectAnimator != null) {
            mUFOObjectAnimator.cancel();
            mUFOObjectAnimator = null;
        }
        if (mUFOObjectAnimator2 != null) {
            mUFOObjectAnimator2.cancel();
            mUFOObjectAnimator2 = null;
        }
        if (mUFOObjectAnimator2 != null) {
            mUFOObjectAnimator2.cancel();
            mUFOObjectAnimator2 = null;
        }
        Glide.with(this).pauseRequests();
    }

    @Override
    public void updateRankList(GroupRankEntity groupRankEntity) {
        // The champion is fetched before the member check, so it runs even when the update is then
        // rejected. A null member list shows a long error toast and stops; the grid and the commit
        // check are not touched.
        mPresenter.fetchGroupChampion(groupRankEntity);
        if (groupRankEntity.getGroupMembers() == null) {
            toastMessage(getString(R.string.common_request_error), Toast.LENGTH_LONG);
            return;
        }
        //根据试卷类型,重新分配学生需要展示的考试类型
        if (groupRankEntity != null && mTeLayeredGroupListAdapter != null) {
            //老师端是根据试卷类型判断显示作答还是未作答
            if (groupRankEntity.getAllSubjectiveType() == GroupRankEntity.ALL_SUBJECTIVE_TYPE) {
                for (StudentsEntity mStudentBean : groupRankEntity.getGroupMembers()) {
                    mStudentBean.setType(2);
                }
            } else {
                for (StudentsEntity mStudentBean : groupRankEntity.getGroupMembers()) {
                    mStudentBean.setType(1);
                }
            }
            mTeLayeredGroupListAdapter.setNewData(groupRankEntity.getGroupMembers());
            // After the grid is refreshed, students are notified of the rank change for this group
            // id.
            mPresenter.notifyRankChangeToStudent(groupRankEntity.getGroupId());
        }

        // Checked on every update, this is the end path that needs no collect tap: once everyone
        // has committed, it does the cleanup and moves to the podium.
        if (mPresenter.isAllCommitAnswer()) {
            //所有人都提交完了,移除排行榜的答案retain
            mPresenter.removeRetained();
            //取消订阅学生提交topic
            mPresenter.unsubscribeStudentCommitTopic();
            mPresenter.toTeacherPodium();
        }
    }

    @Override
    public void forceCommitSuccess(long beginTime) {
        //因为前面等待也需要时间,那么在这里就需要控制一下执行周期,控制到距离相差3秒
        long delay = 3000 - (System.currentTimeMillis() - beginTime);
        if (delay <= 0) {
            delay = 100;
        }
        mForceCommitDispose = RxTimerUtils.take(delay, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer number) {
                mPresenter.toTeacherPodium();
            }
        }, 1);
    }

    @Override
    public void forceCommitNoResponse() {
        // With no forced-commit reply, moves to the podium at once, with no wait.
        mPresenter.toTeacherPodium();
    }

    @Override
    public void teacherPodiumIsNull() {
        // The dialog is built once and reused on later calls.
        if (mPodiumDialog == null) {
            mPodiumDialog = new EDialog.Builder(this)
                    .style(EDialog.Style.CLASSROOM)
                    .content(getString(R.string.podium_is_null))
                    .positiveText(getString(R.string.confirm))
                    .onPositive(new EDialog.Callback() {
                        @Override
                        public void onClick() {
                            // Clears the retained UnifiedCollectAnswer topic for "*"; the result
                            // stream is subscribed with an observer that ignores its events.
                            MQTT.get().removeRetainedTopic("*", UnifiedCollectAnswer.class)
                                    .subscribe(new SimplenessDisposableObserver());
                            // 清除客户端保存的排行榜Retain
                            mPresenter.removeRetained();
                            // After this, the same exit steps as in showExercisesError follow.
                            mPresenter.notifyStudentExit();
                            //结束录屏
                            ScreenRecorderManager.getInstance().destroy();
                            //返回到等待学生界面
                            ActivityUtils.finishToActivity(WaitStudentActivity.class, true);
                        }
                    })
                    .build();
        }
        mPodiumDialog.show();
    }
}
