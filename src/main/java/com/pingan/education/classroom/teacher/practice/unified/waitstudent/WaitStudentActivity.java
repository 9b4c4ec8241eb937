/*
 * Waiting room shown before a unified practice starts. onCreate reads a DownloadPracticeEntity
 * from the intent and leaves with a toast if it has no exercises or its first exercise has no
 * questions. Otherwise it stores the entity in UnifiedInfoManager, disables projection, builds a
 * 7-column student grid and starts the presenter. The presenter fills the grid through
 * addStudentData and reports joins through upDateRecyclerView, which flips a student's tile,
 * records the id in the shared join list and reveals the start button. The voice and time controls
 * write straight into the same shared request info that TeacherReadyActivity reads.
 */
package com.pingan.education.classroom.teacher.practice.unified.waitstudent;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.base.view.widget.CircleTextImageView;
import com.pingan.education.classroom.teacher.practice.common.PracticeTeBaseActivity;
import com.pingan.education.classroom.teacher.practice.common.TimeSetDialog;
import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.glideimageview.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/teacher_classroom/practice/unified/WaitStudentActivity")
public class WaitStudentActivity extends PracticeTeBaseActivity implements WaitStudentContract.View {

    private static final String TAG = WaitStudentActivity.class.getSimpleName();
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.rv_wait_student_join)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_wait_student_join)
    TextView mWaitStudentJoin;
    @BindView(R2.id.rl_start)
    RelativeLayout mBtnStart;
    @BindView(R2.id.tv_current_join_num)
    TextView mCurrentJoinNum;
    @BindView(R2.id.cb_voice)
    CheckBox mCheckBoxVoice;
    @BindView(R2.id.tv_total_time)
    TextView mTotalTime;
    @BindView(R2.id.cb_time)
    CheckBox mCheckBoxTime;
    @BindView(R2.id.tv_set)
    TextView mTimeSet;
    private WaitStudentContract.Presenter mPresenter;
    /**
     * Set in onCreate from the intent extra; it is cast to DownloadPracticeEntity without a type
     * check.
     */
    public DownloadPracticeEntity mPracticeEntity;
    private TimeSetDialog mTimeSetDialog;
    /**
     * Ids of joined students in join order. upDateRecyclerView adds each id only once and hands
     * the list to setJoinStudentsId after every add.
     */
    private List<String> studentIds = new ArrayList<>();
    protected BaseQuickAdapter<WaitStudentEntity, BaseViewHolder> mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.unified_waitstudent_activity;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Image loading for this screen is paused while it is not visible.
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a bundle extra "practiceEntity" that holds the
        // parcelable under the same key; if the extra is missing, this line throws.
        mPracticeEntity = (DownloadPracticeEntity) getIntent().getBundleExtra("practiceEntity").getParcelable("practiceEntity");
        // With an empty exercise list, the method returns before anything is stored or the
        // presenter exists, so onDestroy later finds mPresenter and mTimeSetDialog still null.
        if (mPracticeEntity.getExercises().size()==0){
            showExercisesError();
            return;
        }
        // Only the first exercise's question list is checked; later exercises are not inspected.
        if (mPracticeEntity.getExercises().get(0).getTeachingPlanQuestions().size()==0){
            showExercisesError();
            return;
        }
        // save practice entity
        UnifiedInfoManager.getInstance().getLocalRequestInfo().setPracticeEntity(mPracticeEntity);
        //disableProjection
        ViewManager.getInstance().disableProjection();
        // mAdapter must exist before the presenter starts, because addStudentData writes into it.
        initView();


        initialize();
        setListener();
    }

    private void showExercisesError() {
        toastMessage(getString(R.string.common_practice_is_null));
        finish();
    }

    private void initView() {
        if (mPracticeEntity!=null && !StringUtils.isEmpty(mPracticeEntity.getTitle()))
        mTvTitle.setText(mPracticeEntity.getTitle());
        mAdapter = new BaseQuickAdapter<WaitStudentEntity, BaseViewHolder>(getItemResId()) {
            @Override
            protected void convert(BaseViewHolder helper, WaitStudentEntity item) {
                // A joined student (isBack true) shows the back layer and light and hides the
                // front face. Others show the front face and keep the back layer invisible, so it
                // still takes up space.
                helper.getView(R.id.rl_back).setVisibility(item.isBack() ? View.VISIBLE : View.INVISIBLE);
                helper.getView(R.id.bv_light).setVisibility(item.isBack() ? View.VISIBLE : View.INVISIBLE);
                helper.getView(R.id.iv_student_face_front).setVisibility(item.isBack() ? View.GONE : View.VISIBLE);
                helper.setText(R.id.tv_student_name, item.getPersonName());
                CircleTextImageView mCircleTextImageView = helper.getView(R.id.iv_student_face);
                GlideImageLoader.create(mCircleTextImageView).loadCircleImage(item.getPhoto(), R.drawable.header_default_icon);
                CircleTextImageView mFontImageView = helper.getView(R.id.iv_student_face_front);
                // The front face is reset on every bind because view holders are reused between
                // students.
                mFontImageView.setText("");
                mFontImageView.setImageDrawable(getDrawable(R.drawable.student_383764));
            }
        };
        // 7 columns; the same 7 goes to WaitItemDecoration so that spacing matches the column
        // count.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new WaitItemDecoration(7));
        // The item animator runs for item changes, such as the notifyItemChanged in
        // upDateRecyclerView when a student joins.
        mRecyclerView.setItemAnimator(new RotateItemAnimator());
    }

    private int getItemResId() {
        return R.layout.unified_waitstudent_list_item;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        // The dialog is dismissed so it does not outlive its activity's window.
        if (mTimeSetDialog!=null)
        {
            mTimeSetDialog.dismiss();
            mTimeSetDialog = null;
        }
        GlideImageLoader.onDestroy(this);
    }

    private void initialize() {
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new WaitStudentPresenter(this);
        mPresenter.init();
        // The practice download directory is created only after the presenter's init has run.
        mPresenter.createPracticeZipDownloadDir();
    }


    private void setListener() {
        // throttleFirst lets through only the first click in each 1000 ms window, so a double tap
        // starts the practice once. This is the same view as mBtnStart.
        RxView.clicks(findViewById(R.id.rl_start))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new SimplenessDisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        SE_classroom.reportD01020201();
                        //开启练习
                        mPresenter.initializeInfo();
                    }
                });
        RxView.clicks(findViewById(R.id.iv_close))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new SimplenessDisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        SE_classroom.reportD01020202();
                        //退出练习
                        exitUnified();
                    }
                });
        // The stored voice flag changes only on a toggle; the checkbox's initial state is never
        // written, so the stored value stays as it was until the first change.
        mCheckBoxVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UnifiedInfoManager.getInstance().getLocalRequestInfo().setUseVoice(isChecked);
            }
        });
        // This box only shows or hides the set link; it does not change the stored total time.
        mCheckBoxTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mTimeSet.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            }
        });
        RxView.clicks(mTimeSet)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new SimplenessDisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Each click builds a new dialog seeded with the stored total seconds, and
                        // a positive answer writes the chosen value back. The field keeps only the
                        // latest dialog for onDestroy.
                        mTimeSetDialog = new TimeSetDialog.Builder(WaitStudentActivity.this)
                                .totalPracticeSecond(UnifiedInfoManager.getInstance().getLocalRequestInfo().getTotalTime())
                                .onPositive(new TimeSetDialog.Callback() {
                                    @Override
                                    public void onClick(int mSetTime) {
                                        UnifiedInfoManager.getInstance().getLocalRequestInfo().setTotalTime(mSetTime);
                                    }
                                })
                                .build();
                        mTimeSetDialog.show();
                    }
                });
    }


    @Override
    public void exitUnified() {
        // Teardown order: clear the retained start message, stop the background track, tell
        // students to leave, stop screen recording, then finish.
        mPresenter.removeRetained();
        mPresenter.stopBgmA1();
        mPresenter.notifyStudentExit();
        ScreenRecorderManager
                .getInstance()
                .destroy();//停止录屏
        finish();
    }

    @Override
    public void addStudentData(List<WaitStudentEntity> studentEntities) {
        mAdapter.addData(studentEntities);
    }

    @Override
    public void upDateRecyclerView(String studentId) {
        // Repeated join reports for the same id are ignored, so the count cannot grow twice for
        // one student.
        if (studentIds.contains(studentId))
            return;//already exisit in joinlist;
        int studentPosition = mPresenter.getStudentPosition(mAdapter.getData(), studentId);
        // An id that is not in the adapter's data is dropped and is not added to the join list.
        if (studentPosition == -1)
            return;//not find student;
        // add to request for join list;
        studentIds.add(studentId);
        UnifiedInfoManager.getInstance().getLocalRequestInfo().setJoinStudentsId(studentIds);
        WaitStudentEntity studentEntity = mAdapter.getData().get(studentPosition);
        // Only the changed position is refreshed. If the third distinct student joins, that tile
        // flips and the label is formatted with studentIds.size() = 3.
        studentEntity.setBack(true);
        mAdapter.getData().set(studentPosition, studentEntity);
        mAdapter.notifyItemChanged(studentPosition);
        mCurrentJoinNum.setText(String.format(getString(R.string.unified_practice_join_number), studentIds.size()));
        // The first join hides the waiting text and shows the start button; later joins repeat
        // this with no further change.
        haveStudentReady();
    }

    @Override
    public void haveStudentReady() {
        mWaitStudentJoin.setVisibility(View.GONE);
        mBtnStart.setVisibility(View.VISIBLE);
    }

}
