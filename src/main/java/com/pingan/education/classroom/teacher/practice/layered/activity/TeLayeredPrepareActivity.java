/*
 * Runs the waiting stage before a layered practice starts. initViews reads a
 * DownloadPracticeEntity from the launch Bundle, copies its ids into LocalPracticeInfoManager's
 * static fields and lists one grid cell per exercise; initPresenter then hands the entity to the
 * presenter to unpack and set up the practice environment. As students join, notifyStatusChange
 * and updateJoinStudentCount refresh the grid and the count and reveal the start button. Start,
 * when network and MQTT are both connected, syncs the practice; uploadPracticeSuccess then
 * publishes the ready-go topic and shows the countdown fragment, whose end opens the rank screen.
 * Cancel publishes a cancel topic, clears topics and finishes.
 */
package com.pingan.education.classroom.teacher.practice.layered.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.ExerciseGroupEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager;
import com.pingan.education.classroom.teacher.practice.common.PracticeTeBaseActivity;
import com.pingan.education.classroom.teacher.practice.layered.adapter.TeLayeredGroupAdapter;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredPrepareContract;
import com.pingan.education.classroom.teacher.practice.layered.fragment.TeLayeredModifyFragment;
import com.pingan.education.classroom.teacher.practice.layered.fragment.TeLayeredReadyGoFragment;
import com.pingan.education.classroom.teacher.practice.layered.presenter.TeLayeredPreparePresenter;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.teacher.skyeye.SE_classroom;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/teacher_classroom/practice/layered/TeacherLayeredPrepareActivity")
public class TeLayeredPrepareActivity extends PracticeTeBaseActivity implements TeLayeredPrepareContract.View, TeLayeredReadyGoFragment.TimerCallback {
    private static final String TAG = TeLayeredPrepareActivity.class.getSimpleName();
    public static final String PRACTICE_INFO = "group_info";
    /**
     * Column count of the exercise grid.
     */
    private static final int MAX_GRID_COUNT = 2;
    /**
     * Intent extra holding the Bundle read in initViews.
     */
    public static final String BUNDLE_INFO = "bunlde";
    /**
     * Key of the DownloadPracticeEntity inside that Bundle; also used as the Bundle extra name
     * when opening the rank screen.
     */
    public static final String DATA_INFO = "data";
    /**
     * Fragment tag that lets onModifyClicked find and reuse an existing modify fragment.
     */
    public static final String MODIFY_TAG = "modify";
    public static final String WEB_TAG = "webview";
    private TeLayeredPreparePresenter mPresenter;

    @BindView(R2.id.tv_join_done)
    TextView mJoinStudentCountTextView;
    @BindView(R2.id.tv_chapter_info)
    TextView mChapterInfoTextView;
    @BindView(R2.id.rv_group_list)
    RecyclerView mGroupRecyclerView;
    @BindView(R2.id.bt_layered_waiting_enter)
    Button mWaitButton;
    @BindView(R2.id.bt_layered_start_enter)
    Button mStartButton;
    /**
     * One entry per exercise; the adapter holds this same list, so in-place changes appear after
     * notifyDataSetChanged.
     */
    private List<ExerciseGroupEntity> mExerciseGroupList = new ArrayList<>();
    private TeLayeredGroupAdapter mTeLayeredGroupAdapter;
    private DownloadPracticeEntity mDownloadPracticeEntity;
    private TeLayeredModifyFragment mModifyFragment;


    @Override
    protected int getContentViewId() {
        return R.layout.teacher_layered_prepare_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initPresenter();
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_INFO);
        // Setup runs only when the Bundle exists and no entity has been read yet.
        if (bundle != null && mDownloadPracticeEntity == null) {
            mDownloadPracticeEntity = bundle.getParcelable(DATA_INFO);
            // Clears the static practice info first so no value from an earlier practice remains;
            // initPresenter and startReadyGoFragment later read these fields.
            LocalPracticeInfoManager.resetAll();
            // Formatting with %s turns a null title into the text "null" instead of passing null
            // on.
            LocalPracticeInfoManager.sChapterName = String.format("%s", mDownloadPracticeEntity.getTitle());
            mChapterInfoTextView.setText(LocalPracticeInfoManager.sChapterName);
            LocalPracticeInfoManager.sClassId = ClassRoomClassInfoRepository.getInstance().mClassesId;
            LocalPracticeInfoManager.sClassRecordId = ClassRoomClassInfoRepository.getInstance().getClassRecordId();
            LocalPracticeInfoManager.sPracticeId = mDownloadPracticeEntity.getId();
            LocalPracticeInfoManager.sChapterId = mDownloadPracticeEntity.getChapterId();
            LocalPracticeInfoManager.sSubjectId = mDownloadPracticeEntity.getSubjectId();
            LocalPracticeInfoManager.sPracticeEntity = mDownloadPracticeEntity;
            LocalPracticeInfoManager.sTextbookId = mDownloadPracticeEntity.getTextbookId();

            List<ExerciseEntity> exercises = mDownloadPracticeEntity.getExercises();
            for (ExerciseEntity exercise : exercises) {
                ExerciseGroupEntity exerciseGroupEntity = new ExerciseGroupEntity();
                exerciseGroupEntity.setExerciseEntity(exercise);
                mExerciseGroupList.add(exerciseGroupEntity);
            }
            mTeLayeredGroupAdapter = new TeLayeredGroupAdapter(this, mExerciseGroupList);
            //default show two columns
            GridLayoutManager manager = new GridLayoutManager(this, MAX_GRID_COUNT);
            mGroupRecyclerView.setLayoutManager(manager);
            mGroupRecyclerView.setAdapter(mTeLayeredGroupAdapter);
            // The join count starts at 0 until the presenter reports joins.
            mJoinStudentCountTextView.setText(String.format(getString(R.string.common_join_number), 0));
        }

        // Subscribed even without a Bundle; throttleFirst handles only the first click in each
        // one-second window, so taps at 0.0 s and 0.4 s sync once.
        RxView.clicks(mStartButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindUntilDestroy())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Both the device network and the MQTT connection are required; otherwise
                        // only a toast is shown and nothing is sent.
                        if (NetworkUtils.isConnected() && MQTT.get().isConnected()) {
                            mPresenter.syncPractice(mDownloadPracticeEntity);
                            mPresenter.stopPlayTone();
                        } else {
                            toastMessage(R.string.net_error, Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    @Override
    public void initPresenter() {
        if (mPresenter == null) {
            // The presenter gets the static entity, which initViews has just set to the same
            // DownloadPracticeEntity when the Bundle was present.
            mPresenter = new TeLayeredPreparePresenter(this, LocalPracticeInfoManager.sPracticeEntity);
            // Unpacking runs before the network check, so it happens even offline.
            mPresenter.unzipPracticeSource(mDownloadPracticeEntity);
            // Offline, init, enableAllExercised and environment setup are skipped, but the
            // presenter still exists for onResume and cancel.
            if (!NetworkUtils.isConnected()) {
                toastMessage(R.string.net_error, Toast.LENGTH_LONG);
                return;
            }
            mPresenter.init();
            mPresenter.enableAllExercised(mDownloadPracticeEntity);
            mPresenter.initPracticeEnvironment(mDownloadPracticeEntity.downloadCourseEntity);
        }
    }

    @Override
    public void initPracticeEnvironmentSuccess() {
        // Publishes ready-go with false once the environment is ready; uploadPracticeSuccess
        // publishes it again with true.
        mPresenter.publishReadyGoTopic(LocalPracticeInfoManager.sPracticeEntity, false);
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
        // On every resume projection is disabled and the presenter is asked for a delayed start,
        // which ends in delayStartScreenTimeout.
        ViewManager.getInstance().disableProjection();
        mPresenter.delayStartScreen();
    }

    @Override
    public void finishAll() {
        // Order: cancel topic, clear topics, stop the tone, release the screen recorder, then
        // close.
        mPresenter.publishCancelTopic();
        mPresenter.clearLayeredTopic();
        mPresenter.stopPlayTone();
        ScreenRecorderManager.getInstance().destroy();
        finish();
    }

    @Override
    public void notifyStatusChange(String groupId, String studentId) {
        if (mExerciseGroupList != null) {
            //1.更新对应学生的状态
            for (int i = 0; i < mExerciseGroupList.size(); i++) {
                // Only the first group whose id matches is updated: its type becomes 2 and its
                // online count rises by one, e.g. 3 to 4. studentId is not used, so each call
                // counts one more student.
                if (mExerciseGroupList.get(i).getExerciseEntity().getGroupId().equals(groupId)) {
                    mExerciseGroupList.get(i).setType(2);
                    int studentOnlineCount = mExerciseGroupList.get(i).getStudentOnlineCount();
                    studentOnlineCount = studentOnlineCount + 1;
                    mExerciseGroupList.get(i).setStudentOnlineCount(studentOnlineCount);
                    break;
                }
            }
        }
        //2.刷新学生状态列表
        if (mTeLayeredGroupAdapter != null) {
            mTeLayeredGroupAdapter.notifyDataSetChanged();
        }
        // Any status change shows the start button, so one joined student is enough to allow
        // starting.
        showStartButtonStatus();
    }

    @Override
    public void updateJoinStudentCount(int count) {
        mJoinStudentCountTextView.setText(String.format(getString(R.string.common_join_number), count));
    }

    @Override
    public void showStartButtonStatus() {
        // Returns quietly if the buttons are not bound.
        if (mWaitButton == null || mStartButton == null) {
            return;
        }
        // INVISIBLE keeps the wait button's space in the layout.
        mWaitButton.setVisibility(View.INVISIBLE);
        mStartButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void delayStartScreenTimeout() {
        //开启屏幕录制
        ScreenRecorderManager.getInstance().start();
    }

    @OnClick(R2.id.bt_practice_modify)
    public void onModifyClicked() {
        FragmentManager fmanger = getSupportFragmentManager();
        FragmentTransaction ftransaction = fmanger.beginTransaction();
        // Reuses a modify fragment already added under MODIFY_TAG by showing it; otherwise a new
        // one replaces whatever is in the container, with a fade.
        mModifyFragment = (TeLayeredModifyFragment) fmanger.findFragmentByTag(MODIFY_TAG);
        if (mModifyFragment == null) {
            mModifyFragment = TeLayeredModifyFragment.newInstance(mDownloadPracticeEntity);
            ftransaction.replace(R.id.fl_fragment_container, mModifyFragment, MODIFY_TAG);
            ftransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        } else {
            ftransaction.show(mModifyFragment);
        }
        ftransaction.commit();
    }

    @Override
    public void startReadyGoFragment() {
        FragmentManager fmanger = getSupportFragmentManager();
        FragmentTransaction ftransaction = fmanger.beginTransaction();
        // The title comes from the static chapter name and the cover from the entity's
        // downloadCourseEntity.
        TeLayeredReadyGoFragment fragment = TeLayeredReadyGoFragment.newInstance(LocalPracticeInfoManager.sChapterName, mDownloadPracticeEntity.downloadCourseEntity.getPracticeCover());
        // Setting the callback makes the fragment call timerReadyGoFinished when its countdown
        // ends.
        fragment.setTimerCallback(this);
        ftransaction.replace(R.id.fl_fragment_container, fragment, "ready_go");
        ftransaction.commit();
    }

    @Override
    public void timerReadyGoFinished() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", mDownloadPracticeEntity);
        // Passes the entity under "group" inside the DATA_INFO Bundle; this activity is not
        // finished here.
        ARouter.getInstance().build("/teacher_classroom/practice/layered/TeLayeredRankActivity").withBundle(DATA_INFO, bundle).navigation(this);
    }

    @OnClick(R2.id.bt_practice_cancel)
    public void onViewClicked() {
        // Stops the student download subscription before reporting and tearing down through
        // finishAll.
        mPresenter.unsubsribeStudentCourseDownload();
        SE_classroom.reportD01020301();
        finishAll();
    }

    @Override
    public void uploadPracticeSuccess() {
        // 推送toast 告诉学生开始分层
        mPresenter.publishReadyGoTopic(mDownloadPracticeEntity, true);
        // 教师端展示ready go , timer
        startReadyGoFragment();
        SE_classroom.reportD01020302();
    }
}
