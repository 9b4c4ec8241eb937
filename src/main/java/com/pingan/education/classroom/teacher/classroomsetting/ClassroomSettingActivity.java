/*
 * Runs the teacher's classroom setup screen. It shows the signed-in teacher's profile, lets the
 * teacher pick a subject and then a class, pairs with a PC by scanning a code, switches the class
 * mode from a side menu, and opens the class-begin screen. The activity is the passive view of a
 * presenter made in initPresenter. Data flows in a chain: requestSubjectList leads to
 * updateSubjectTab, which calls requestClassList, which leads to updateClassList. The shared flag
 * mIsScanSuccess gates class taps, the scan-area toggle, the close button and the screen wake
 * lock. Picks are saved through saveSelectionToDisk and read back from ClassroomPreference on the
 * next launch, unless the repository reports a first selection or an account switch.
 */
package com.pingan.education.classroom.teacher.classroomsetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.classroom.teacher.classroomsetting.adapter.ClassroomClassAdapter;
import com.pingan.education.classroom.teacher.classroomsetting.adapter.ClassroomSettingAdapter;
import com.pingan.education.classroom.teacher.classroomsetting.adapter.ClassroomSubjectAdapter;
import com.pingan.education.classroom.teacher.classroomsetting.adapter.GridSpaceItemDecoration;
import com.pingan.education.classroom.teacher.classroomsetting.adapter.LinearSpaceItemDecoration;
import com.pingan.education.classroom.teacher.classroomsetting.component.ClassSelectComponent;
import com.pingan.education.classroom.teacher.classroomsetting.component.ResourceDownloadComponet;
import com.pingan.education.classroom.teacher.classroomsetting.component.SweepClasscodeComponent;
import com.pingan.education.classroom.teacher.classroomsetting.prefrence.ClassroomSettingPrefrence;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.core.log.ELog;
import com.pingan.education.qrcode.config.ScanSelector;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.defaultview.DefaultUtils;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.ui.utils.RxQuickAdapter;
import com.pingan.education.user.UserCenter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The route path lets other modules open this screen through ARouter without a direct class
 * reference.
 */
@Route(path = "/teacher/classroom/setting")
public class ClassroomSettingActivity extends BaseActivity implements ClassroomSettingContract.View {
    private static final String TAG = ClassroomSettingActivity.class.getSimpleName();
    @BindView(R2.id.tv_teacher_classroom_connect_text) TextView mTeacherClassroomConnectText;
    @BindView(R2.id.teacher_header) ImageView mTeacherHeader;
    @BindView(R2.id.tv_teacher_name) TextView mTeacherName;
    @BindView(R2.id.tv_teacher_school) TextView mTeacherSchool;
    @BindView(R2.id.tv_classmode_text) TextView mClassmodeText;
    @BindView(R2.id.rlv_subject_type) RecyclerView mSubjectType;
    @BindView(R2.id.rlv_class_select) RecyclerView mClassSelect;
    @BindView(R2.id.iv_teacher_classroom_connect_status) ImageView mTeacherClassroomConnectStatus;
    @BindView(R2.id.rl_sweep_code_layout) RelativeLayout mSweepCodeLayout;
    @BindView(R2.id.rl_teacher_info_main) RelativeLayout mTeacherInfoMain;
    @BindView(R2.id.include_network_error_view) View mNetWorkErrorView;
    @BindView(R2.id.include_no_data_respone) View mNoDataResponeView;
    @BindView(R2.id.ll_no_class_info) View mNoClassInfo;
    @BindView(R2.id.rl_select_main) RelativeLayout mSelectMain;
    @BindView(R2.id.rl_class_set_layout) RelativeLayout mClassSetLayout;
    @BindView(R2.id.rl_subject_set_layout) RelativeLayout mSubjectSetLayout;

    /**
     * This flag is true only while a PC is paired. showPCConnected and setIsScanSuccess set it;
     * showPCDisconnected and a tap on the scan area while paired clear it. Class taps, the wake
     * lock and endClass on close all check it.
     */
    private Boolean mIsScanSuccess = false;
    /**
     * These two request codes tell onActivityResult whether a result came from the code scanner or
     * from the class-begin screen.
     */
    private static final int REQUEST_CODE_SCAN = 111;
    private static final int REQUEST_CODE_CLASSBEGIN = 112;
    private ClassroomSettingContract.Presenter mPresenter;
    private ClassroomSubjectAdapter mClassroomSubjectAdapter;
    private ClassroomClassAdapter mClassroomClassAdapter;
    private EDialog mReconnectDialog;
    /**
     * mSubjectId and mClassesId are either empty after resetParameters or the ids saved earlier.
     * They are used only to preselect the matching tab or grid cell; when empty, position 0 is
     * chosen.
     */
    private String mSubjectId;
    private String mClassesId;
    /**
     * This holds the raw bytes of the downloaded header photo file. It is null until the
     * background download in getTeacherBase64Photo(false) finishes, and also when the user has no
     * photo URL.
     */
    private byte[] mTeacherPhoto;
    private PopupWindow mPopMenuWindow;
    private RecyclerView mSettingRecyclerView;
    private ClassroomSettingAdapter mClassroomSettingAdapter;
    /**
     * This is the subject of the selected tab. A class tap saves it together with the tapped
     * class.
     */
    private TeacherClassInfo.SubjectEntity mCurrentSubjectEntity;
    /**
     * The wake lock is created lazily on the first connect and is never reference counted.
     */
    PowerManager.WakeLock mWakeLock;
    /**
     * This is the first subject of the latest list. updateClassList saves it as the default on a
     * first selection or an account switch.
     */
    private TeacherClassInfo.SubjectEntity mFirstSubjectEntity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.setting_classroomsetting_activity;
    }

    /**
     * This runs on every return to the foreground, including the return from the class-begin
     * screen that classBegin starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clear the classRecordId.
        ClassRoomClassInfoRepository.getInstance().clearClassRecordId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter can be null if onCreate failed before initPresenter ran. The other
        // teardown steps do not depend on it.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        MQTT.get().cleanState();
        dontKeepScreenOn();
        mTeacherPhoto = null;
        hideReconnectDialog();
        ViewManager.getInstance().clear();
    }

    private void initialize() {
        // The order matters. The presenter and the restored ids must exist before any list
        // callback arrives, and initClassInfo must create the class adapter that updateClassList
        // later fills.
        initPresenter();

        initTeacherInfo();

        initClassInfo();

        // This starts the chain: the subject list arrives in updateSubjectTab, which in turn
        // requests the class list.
        mPresenter.requestSubjectList();
    }

    private void initPresenter() {
        mPresenter = new ClassroomSettingPresenter(this);
        mPresenter.init();

        // On a first selection or an account switch, the ids are blanked so the first subject and
        // first class are chosen. Otherwise the last saved ids are restored for preselection.
        if (ClassRoomClassInfoRepository.getInstance().isFirstSelectOrSwitchAccount()) {
            resetParameters();
        } else {
            readParameters();
        }
    }

    @Override
    public void resetParameters() {
        mSubjectId = "";
        mClassesId = "";
    }

    @Override
    public void readParameters() {
        mSubjectId = ClassroomPreference.getInstance().getSubjectId();
        mClassesId = ClassroomPreference.getInstance().getClassId();
    }

    @Override
    public void initTeacherInfo() {
        //set teacher header photo
        String mHeaderUrl = UserCenter.getUserInfo().getPhoto();
        // The photo is loaded only when the value is non-empty and passes the URL check. Otherwise
        // the header keeps whatever its layout shows.
        if (!TextUtils.isEmpty(mHeaderUrl) && RegexUtils.isURL(mHeaderUrl)) {
            GlideApp.with(this)
                    .load(mHeaderUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.header_default_icon)
                    .into(mTeacherHeader);
        }
        //load the bytes of the teacher header photo.
        getTeacherBase64Photo(false);

        //set teacher name
        String mUserName = UserCenter.getUserInfo().getPersonName();
        if (!TextUtils.isEmpty(mUserName)) {
            // The name is inserted into a localized template rather than shown raw.
            mTeacherName.setText(String.format(getString(R.string.classroom_teacher_user_name), mUserName));
        }

        //set teacher school
        String mCorpName = UserCenter.getUserInfo().getCorpName();
        if (!TextUtils.isEmpty(mCorpName)) {
            mTeacherSchool.setText(mCorpName);
        }
    }

    @Override
    public void initClassInfo() {
        // The grid has MAX_GRID_COUNT (6) columns. The decoration is also given 6 spans with 15 dp
        // gaps and no outer edge spacing.
        mClassSelect.setLayoutManager(new GridLayoutManager(this, MAX_GRID_COUNT));
        mClassSelect.setHasFixedSize(true);
        mClassSelect.addItemDecoration(
                new GridSpaceItemDecoration(6, ConvertUtils.dp2px(15), false));
        mClassroomClassAdapter = new ClassroomClassAdapter(this, null);
        mClassSelect.setAdapter(mClassroomClassAdapter);

        // Class taps are throttled to one per 300 ms, so a double tap counts once.
        // bindUntilDestroy ends the subscription with the activity.
        RxQuickAdapter.onItemClicks(mClassroomClassAdapter)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilDestroy())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer position) throws Exception {
                        // A class can't be chosen before a PC is paired. The tap only shows a
                        // toast asking the teacher to scan.
                        if (!mIsScanSuccess) {
                            toastMessage(getString(R.string.classroom_teacher_scan_tips));
                            return;
                        }
                        mClassroomClassAdapter.setSelectPosition(position);
                        mClassroomClassAdapter.notifyDataSetChanged();

                        // This saves the current subject with the tapped class. The last argument
                        // is true here, while the automatic saves in updateSubjectTab and
                        // updateClassList pass false.
                        mPresenter.saveSelectionToDisk(mCurrentSubjectEntity,
                                mClassroomClassAdapter.getData().get(position), true);

                    }
                });

        // A mode type of 2 shows the interact label; any other value shows the teach label.
        mClassmodeText.setText(ClassroomSettingPrefrence.getInstance().getClassMode().getModeType() == Constant.CLASS_ROOM_MODE_INTERACT ?
                getString(R.string.classroom_teacher_interact_mode) : getString(R.string.classroom_teacher_teach_mode));

        // The scan area works as a toggle, throttled to one tap per second: it connects when
        // unpaired and disconnects when paired.
        RxView.clicks(mSweepCodeLayout)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindUntilDestroy())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        SE_classroom.reportPD0203();
                        // The flag is cleared at once, before the presenter's endClass(false,
                        // false) completes, so class taps are blocked immediately.
                        if (mIsScanSuccess) {//already scan
                            //pc disconnect
                            mIsScanSuccess = false;
                            SE_classroom.reportPD020302();
                            mPresenter.endClass(false, false);
                        } else {//Scan
                            SE_classroom.reportPD020301();
                            // This opens the scanner. Its result comes back to onActivityResult
                            // under REQUEST_CODE_SCAN.
                            ScanSelector.create(ClassroomSettingActivity.this)
                                    .getScanSelectionModel()
                                    .toolBarColor(Color.parseColor("#36334A"))
                                    .forResult(REQUEST_CODE_SCAN);
                        }
                    }
                });
    }

    @Override
    public void toastNetStatus() {
        toastMessage(getString(R.string.common_net_error));
    }

    @Override
    public void classBegin(boolean isSuccess) {
        // A failed begin does nothing here. On success, all four extras are read from the
        // adapter's selected cell, so the selection must point at a real row.
        if (isSuccess) {
            // tracking classroom start
            SE_classroom.reportPD0202(ClassroomPreference.getInstance().getSubjectId(),
                    ClassroomPreference.getInstance().getGradeId(),
                    ClassroomPreference.getInstance().getClassId(),
                    ClassroomPreference.getInstance().getClassRecordId());

            // The screen is started for a result. Coming back with RESULT_OK makes
            // onActivityResult call endClass(true, true).
            ARouter.getInstance().build(Uri.parse("/teacher_classroom/ClassBeginActivity"))
                    .withString("mSubjectId", mClassroomClassAdapter.getData().get(mClassroomClassAdapter
                            .getSelectPosition()).classSubjectId)
                    .withString("mSubjectName", mClassroomClassAdapter.getData().get(mClassroomClassAdapter
                            .getSelectPosition()).classSubjectName)
                    .withString("mClassName", mClassroomClassAdapter.getData().get(mClassroomClassAdapter
                            .getSelectPosition()).className)
                    .withString("mClassId", mClassroomClassAdapter.getData().get(mClassroomClassAdapter
                            .getSelectPosition()).classId)
                    .navigation(this, REQUEST_CODE_CLASSBEGIN);
        }
    }


    @Override
    public void updateSubjectTab(final ArrayList<TeacherClassInfo.SubjectEntity> bean) {
        // A null or empty list leaves the tab bar unchanged and requests no classes, so the class
        // grid stays as it was.
        if (bean == null || bean.size() == 0) {
            return;
        }
        mClassroomSubjectAdapter = new ClassroomSubjectAdapter(this, bean);
        mSubjectType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSubjectType.setHasFixedSize(true);
        if (mSubjectType.getItemDecorationCount() == 0) {
            mSubjectType.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(15), 0));
        }
        mSubjectType.setAdapter(mClassroomSubjectAdapter);

        // The default is position 0. Example: with mSubjectId "B" and subject ids [A, B, C], the
        // loop stops at i = 1. With an empty mSubjectId, the check fails every time and 0 stays.
        int requestItem = 0;
        for (int i = 0; i < bean.size(); i++) {
            if (!StringUtils.isEmpty(mSubjectId) && mSubjectId.equals(bean.get(i).subjectId)) {
                requestItem = i;
                break;
            }
        }
        mClassroomSubjectAdapter.setSelectPosition(requestItem);
        mClassroomSubjectAdapter.notifyDataSetChanged();
        mCurrentSubjectEntity = mClassroomSubjectAdapter.getData().get(requestItem);
        // The first subject is kept separately from the selected one, so the default save in
        // updateClassList always uses list position 0.
        mFirstSubjectEntity = bean.get(0);
        //Get Class info
        mPresenter.requestClassList(bean);

        //switch course add listener,
        RxQuickAdapter.onItemClicks(mClassroomSubjectAdapter)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilDestroy())
                .subscribe(new Consumer<Integer>() {
                    // A subject tap selects the tab and asks for the class list again. It saves
                    // the subject with its own first class (none when it has no classes), reports
                    // the subject, and then opens the resource preparation screen for it.
                    @Override
                    public void accept(Integer position) throws Exception {
                        mClassroomSubjectAdapter.setSelectPosition(position);
                        mClassroomSubjectAdapter.notifyDataSetChanged();
                        mCurrentSubjectEntity = bean.get(position);
                        mPresenter.requestClassList(bean);

                        mPresenter.saveSelectionToDisk(mCurrentSubjectEntity, mCurrentSubjectEntity.classes == null
                                || mCurrentSubjectEntity.classes.isEmpty() ? null : mCurrentSubjectEntity.classes.get(0), false);

                        SE_classroom.reportPD0201(mCurrentSubjectEntity.subjectId);

                        // Every subject tap, including one on a tab that is already selected,
                        // navigates to resource preparation with the subject id.
                        ARouter.getInstance().build(Uri.parse("/teacher/resource/preparation"))
                                .withString("subject_id", mCurrentSubjectEntity.subjectId)
                                .navigation();
                    }
                });

        //show teacher guide
        new Handler().postDelayed(new Runnable() {
            // This runs 100 ms later on the UI thread's handler. showGuideStepOne returns at once
            // on every run after the first one on this device.
            @Override
            public void run() {
                showGuideStepOne();
            }
        }, 100);
    }

    @Override
    public void updateClassList(List<TeacherClassInfo.ClassDetail> classDetailList) {
        // A null or empty list keeps the previous rows and skips the default save below.
        if (classDetailList == null || classDetailList.size() == 0) {
            return;
        }

        mClassroomClassAdapter.setNewData(classDetailList);
        // The default is position 0, then the saved class id is searched for. Example: mClassesId
        // "c2" with ids [c1, c2] selects 1. No match keeps 0.
        mClassroomClassAdapter.setSelectPosition(0);
        for (int i = 0; i < classDetailList.size(); i++) {
            if (!StringUtils.isEmpty(mClassesId) && mClassesId.equals(classDetailList.get(i).classId)) {
                mClassroomClassAdapter.setSelectPosition(i);
                mClassroomClassAdapter.notifyDataSetChanged();
                break;
            }
        }

        // Only on a first selection or an account switch are the first subject and first class
        // written as defaults. mFirstSubjectEntity is null until updateSubjectTab has run.
        if (ClassRoomClassInfoRepository.getInstance().isFirstSelectOrSwitchAccount()
                && mFirstSubjectEntity != null) {
            mPresenter.saveSelectionToDisk(mFirstSubjectEntity, mClassroomClassAdapter.getData().get(0), false);
        }

    }

    /**
     * An empty class list needs no change on this screen, so this callback does nothing.
     */
    @Override
    public void updateClassEmpty() {

    }

    /**
     * After PC Scan success. Start class time. Should keep screen bright.
     */
    private void keepScreenOnWhileClassBegin() {
        // The lock is created on first use, which is the first successful connect.
        if (mWakeLock == null) {
            initWakelock();
        }

        // The lock is acquired only while paired and not already held. It has no timeout, so it
        // holds until dontKeepScreenOn releases it.
        if (!mWakeLock.isHeld() && mIsScanSuccess) {
            mWakeLock.acquire();
        }
    }

    /**
     * init Wakelock
     */
    private void initWakelock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            // FULL_WAKE_LOCK keeps the screen fully bright. Because reference counting is off, a
            // single release undoes any number of acquires.
            mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            mWakeLock.setReferenceCounted(false);
        }
    }

    /**
     * Remove screen brightness when classroom disconnected.
     */
    private void dontKeepScreenOn() {
        // If the lock was never created, nothing was acquired and there is nothing to release.
        if (mWakeLock == null) {
            return;
        }
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @OnClick(R2.id.iv_close_class_setting)
    public void onViewClicked() {
        // The class is ended first only when the device is online and paired. The screen always
        // closes afterwards.
        if (NetworkUtils.isConnected() && mIsScanSuccess) {
            mPresenter.endClass(true, false);
        }

        SE_classroom.reportPD0205();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a null intent nothing happens. An empty scan result shows a warning toast. Any
        // other text is handed to the presenter to connect.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("SCAN_RESULT");
                if (StringUtils.isEmpty(content)) {
                    toastMessage(getString(R.string.wifi_right_warning_low));
                    return;
                }
                mPresenter.connectPc(content);
            }
        } else if (requestCode == REQUEST_CODE_CLASSBEGIN && resultCode == RESULT_OK) {
            // Returning OK from the class-begin screen ends the class with both flags true, unlike
            // the disconnect from the scan area.
            mPresenter.endClass(true, true);
        }
    }

    @Override
    public void showReconnectDialog() {
        // The dialog is built on whichever activity is on top, so it also appears over screens
        // opened from here. It is skipped when there is no top activity or it is finishing.
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mReconnectDialog = new EDialog.Builder(activity)
                .style(EDialog.Style.CLASSROOM)
                .content(getString(R.string.class_connect_failed))
                .positiveText(getString(R.string.class_connect_retry))
                .onPositive(new EDialog.Callback() {
                    // Retry asks the presenter to reconnect, then dismisses the dialog and drops
                    // the reference, so the next failure builds a fresh one.
                    @Override
                    public void onClick() {
                        ELog.d(TAG, "\u91cd\u65b0\u8fde\u63a5");
                        mPresenter.reconnectMqtt();
                        if (mReconnectDialog != null && mReconnectDialog.isShowing()) {
                            mReconnectDialog.dismiss();
                            mReconnectDialog = null;
                        }
                    }
                })
                .negativeText(getString(R.string.exit))
                .onNegative(new EDialog.Callback() {
                    // Exit stops the screen recorder and, when another screen is on top, finishes
                    // activities back to this one while keeping this one open. It then shows the
                    // disconnected state and records a forced exit.
                    @Override
                    public void onClick() {
                        ScreenRecorderManager.getInstance().destroy();
                        if (!(activity instanceof ClassroomSettingActivity)) {
                            // If top activity is not classroom setting, finish activities back to the classroom setting activity
                            ActivityUtils.finishToActivity(ClassroomSettingActivity.class, false);
                        }

                        if (mReconnectDialog != null && mReconnectDialog.isShowing()) {
                            mReconnectDialog.dismiss();
                            mReconnectDialog = null;
                        }

                        showPCDisconnected();
                        ClassroomPreference.getInstance().setTeacherForcedExit(true);
                    }
                })
                .build();
        // The dialog can't be cancelled by touching outside or pressing back, so the teacher must
        // choose retry or exit.
        mReconnectDialog.setCanceledOnTouchOutside(false);
        mReconnectDialog.setCancelable(false);
        // The visibility check uses this activity even though the dialog's host may be another
        // activity.
        if (!isFinishing()) {
            mReconnectDialog.show();
        }
    }

    @Override
    public boolean hideReconnectDialog() {
        // This returns true only if a dialog was actually showing and has been dismissed. The
        // reference itself is kept.
        if (mReconnectDialog != null && mReconnectDialog.isShowing()) {
            mReconnectDialog.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void showPCDisconnected() {
        // This undoes showPCConnected: it clears the flag, releases the wake lock, and switches
        // the icon and text to disconnected.
        mIsScanSuccess = false;
        dontKeepScreenOn();

        mTeacherClassroomConnectStatus.setBackground(getDrawable(R.drawable.classroom_teacher_setting_disconnected));
        mTeacherClassroomConnectText.setText(getText(R.string.classroom_teacher_disconnected));
    }

    @Override
    public void showPCConnected() {
        // The flag must be set before keepScreenOnWhileClassBegin, because that method acquires
        // the lock only while mIsScanSuccess is true.
        mIsScanSuccess = true;
        keepScreenOnWhileClassBegin();

        mTeacherClassroomConnectStatus.setBackground(getDrawable(R.drawable.classroom_teacher_setting_connected));
        mTeacherClassroomConnectText.setText(getText(R.string.classroom_teacher_connected));
    }


    @Override
    public void showNoNetwork(boolean flag) {
        // These three overlays are toggled independently of the main panels hidden by the base
        // error and empty views.
        mNetWorkErrorView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoDataResponse(boolean flag) {
        mNoDataResponeView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoClassInfo(boolean flag) {
        mNoClassInfo.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNetworkErrorView() {
        // The teacher panel and the selection panel are hidden along with the base error view.
        // hideEmptyAndFailed shows them again.
        super.showNetworkErrorView();
        mTeacherInfoMain.setVisibility(View.GONE);
        mSelectMain.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        mTeacherInfoMain.setVisibility(View.GONE);
        mSelectMain.setVisibility(View.GONE);
    }


    @Override
    public void hideEmptyAndFailed() {
        super.hideEmptyAndFailed();
        mTeacherInfoMain.setVisibility(View.VISIBLE);
        mSelectMain.setVisibility(View.VISIBLE);
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        // The base screen's retry button restarts the whole chain from the subject list.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestSubjectList();
            }
        };
    }

    @Override
    protected DefaultUtils.Background getDefaultBackground() {
        return DefaultUtils.Background.BLACK;
    }

    @Override
    public String getViewString(int rId) {
        // This lets the presenter read string resources through the view.
        return getString(rId);
    }

    /**
     * A new popup and adapter are built on every tap of the mode label. updateClassMode relies on
     * both existing, so it works only after this has run.
     */
    protected void initClassroomSettingMenu() {
        //Initialize menu
        View popSettingView = getLayoutInflater().inflate(R.layout.setting_classroomsetting_pop_menu, null);
        // The menu is 240 dp wide and full height. The last argument makes it focusable, so
        // outside taps and back dismiss it.
        mPopMenuWindow = new PopupWindow(popSettingView, ConvertUtils.dp2px(240), ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopMenuWindow.setAnimationStyle(R.style.AnimationRightFade);
        mPopMenuWindow.setElevation(ConvertUtils.dp2px(8));
        //Dim the window while the menu is shown
        setBackgroundAlpha(0.5f);
        //Restore the window alpha when the menu is dismissed
        mPopMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing restores full window opacity after the 0.5 dim set above.
                setBackgroundAlpha(1f);
            }
        });
        mPopMenuWindow.setBackgroundDrawable(getDrawable(R.color.teacher_resource_titlebar_color));
        // The menu is shown against the right edge with a 500 px vertical offset.
        mPopMenuWindow.showAtLocation(getLayoutInflater().inflate(R.layout.setting_classroomsetting_activity, null), Gravity.RIGHT, 0, 500);

        mSettingRecyclerView = (RecyclerView) popSettingView.findViewById(R.id.rlv_setting_list);
        mSettingRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Row data comes from the presenter. Index 1 is the teach mode, which matches
        // updateClassMode, where setSelection uses 1 for teach and 0 for interact.
        mClassroomSettingAdapter = new ClassroomSettingAdapter(mPresenter.initClassroomSettingData(), this);

        RxQuickAdapter.onItemClicks(mClassroomSettingAdapter)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilDestroy())
                .subscribe(new Consumer<Integer>() {
                    // A tap on the row that is already selected is ignored. Otherwise position 1
                    // asks for teach mode and any other position asks for interact mode.
                    @Override
                    public void accept(Integer position) throws Exception {
                        //Ignore a click on the already selected mode
                        if (mClassroomSettingAdapter.getSelection() == position) {
                            return;
                        }
                        //Switch to the new mode
                        mPresenter.switchClassMode(position == 1);
                    }
                });
        mSettingRecyclerView.setAdapter(mClassroomSettingAdapter);
    }

    /**
     * Changing the window's alpha dims the whole activity behind the menu: 0.5 while it is shown,
     * 1 to restore.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @OnClick(R2.id.tv_classmode)
    public void onClassModeClick() {
        // The tap is reported first, then the menu is built and shown.
        SE_classroom.reportPD0204();
        initClassroomSettingMenu();
    }


    @Override
    public void showGuideStepOne() {
        // The guide runs once per device. The flag is set before the guide is shown, so it won't
        // repeat even if it is interrupted.
        if (ClassroomPreference.getInstance().getDeviceUsedFlag()) {
            return;
        }

        ClassroomPreference.getInstance().setDeviceUsedFlag(true);
        // Three guide steps are chained through onDismiss: subject area, then scan area, then
        // class area.
        GuideBuilder builder = new GuideBuilder();
        // The overlay alpha is 150 of 255, with a cut-out 4 dp rounded and 5 dp padded around the
        // target. Outside touches are not allowed.
        builder.setTargetView(mSubjectSetLayout)
                .setAlpha(150)
                .setHighTargetCorner(ConvertUtils.dp2px(4))
                .setHighTargetPadding(ConvertUtils.dp2px(5))
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .addComponent(new ResourceDownloadComponet())
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        showGuideStepTwo();
                    }
                });
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    @Override
    public void showGuideStepTwo() {
        GuideBuilder builder = new GuideBuilder();
        // Step two highlights the scan area and leads to step three when dismissed.
        builder.setTargetView(mSweepCodeLayout)
                .setAlpha(150)
                .setHighTargetCorner(ConvertUtils.dp2px(4))
                .setHighTargetPadding(ConvertUtils.dp2px(5))
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .addComponent(new SweepClasscodeComponent())
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        showGuideStepThree();
                    }
                });
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);

    }

    @Override
    public void showGuideStepThree() {
        GuideBuilder builder = new GuideBuilder();
        // The last step's onDismiss does nothing, which ends the chain.
        builder.setTargetView(mClassSetLayout)
                .setAlpha(150)
                .setHighTargetCorner(ConvertUtils.dp2px(4))
                .setHighTargetPadding(ConvertUtils.dp2px(5))
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .addComponent(new ClassSelectComponent())
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);

    }

    @Override
    public void updateClassMode(boolean isTeachMode) {
        // This records the selection, saves the full row list to preferences and updates the
        // label. It dismisses the popup, so the menu must have been opened through
        // initClassroomSettingMenu.
        mClassroomSettingAdapter.setSelection(isTeachMode ? 1 : 0);
        mClassroomSettingAdapter.notifyDataSetChanged();
        ClassroomSettingPrefrence.getInstance().setSettingList(mClassroomSettingAdapter.getData());
        mClassmodeText.setText(isTeachMode ? getString(R.string.classroom_teacher_teach_mode) : getString(R.string.classroom_teacher_interact_mode));
        mPopMenuWindow.dismiss();

        // tracking classroom mode
        if (isTeachMode) {
            SE_classroom.reportPD020402();
        } else {
            SE_classroom.reportPD020401();
        }
    }

    @Override
    public void setIsScanSuccess(boolean isScanSuccess) {
        // The presenter can change the paired flag without touching the status icon or the wake
        // lock.
        mIsScanSuccess = isScanSuccess;
    }

    @Override
    public byte[] getTeacherPhotoBase64() {
        // This can return null when the user has no photo URL or the download has not finished.
        return mTeacherPhoto;
    }

    /**
     * With isPCConnect false, the bytes are only cached in mTeacherPhoto. With true, the result is
     * passed to notifyClassPrepareBegin instead and the cache is left unchanged.
     */
    @Override
    public void getTeacherBase64Photo(boolean isPCConnect) {
        String mHeaderUrl = UserCenter.getUserInfo().getPhoto();

        // Without a photo URL, a connect still goes ahead: the presenter is notified with null.
        if (StringUtils.isEmpty(mHeaderUrl)) {
            mTeacherPhoto = null;
            if (isPCConnect) {
                mPresenter.notifyClassPrepareBegin(mTeacherPhoto);
            }
            return;
        }

        final ClassroomSettingActivity classroomActivity = this;
        // The blocking Glide download runs on the io scheduler. Integer.MIN_VALUE for both sizes
        // is Glide's original-size marker, so the file is fetched unscaled.
        Observable.create((ObservableOnSubscribe<byte[]>) emitter -> {
            if (!emitter.isDisposed()) {
                File file = Glide.with(classroomActivity)
                        .load(mHeaderUrl)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                byte[] buffer = null;
                try {
                    FileInputStream fis = new FileInputStream(file);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The file is copied in 1024-byte chunks. Example: a 2500-byte file is read as
                    // 1024, 1024 and 452 bytes, then read returns -1.
                    byte[] b = new byte[1024];
                    int n;
                    while ((n = fis.read(b)) != -1) {
                        bos.write(b, 0, n);
                    }
                    fis.close();
                    bos.close();
                    buffer = bos.toByteArray();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                emitter.onNext(buffer);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<byte[]>() {
                    // This consumer runs on a new background thread, not the UI thread, so the
                    // presenter call and the field write both happen off the main thread.
                    @Override
                    public void accept(byte[] bytes) throws Exception {
                        if (isPCConnect) {
                            mPresenter.notifyClassPrepareBegin(bytes);
                        } else {
                            mTeacherPhoto = bytes;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors, including a failed download, fall back to the cached bytes only when
                    // connecting. On the plain caching path they are dropped and mTeacherPhoto
                    // keeps its old value.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //Loading the teacher header failed, still notify with the cached photo.
                        if (isPCConnect) {
                            mPresenter.notifyClassPrepareBegin(mTeacherPhoto);
                        }
                    }
                });
    }

    /**
     * This is the column count of the class grid built in initClassInfo.
     */
    private static final int MAX_GRID_COUNT = 6;

}
