/*
 * Hosts the answer web page for a layered exercise. It reads an ExerciseEntity from the intent
 * bundle, creates an EWebView that loads the practice URL, and hands control to
 * StLayeredAnswerPresenter, which registers web tasks for that exercise. When the page reports a
 * forced submission, the activity stops collecting answers, records the end time and routes to
 * StLayeredSubmitActivity with the answer entity and the picture map. Camera requests go through
 * PictureSelectorManager, and their results come back through onActivityResult to the presenter.
 * Start and end times are stored in LocalStudentInfoManager and reported through SE_classroom.
 */
package com.pingan.education.classroom.student.practice.layered.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorManager;
import com.luck.picture.lib.config.PictureConfig;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.AnswerSubmitFromH5Entity;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.classroom.student.practice.common.PracticeBaseActivity;
import com.pingan.education.classroom.student.practice.layered.contract.StLayeredAnswerContract;
import com.pingan.education.classroom.student.practice.layered.presenter.StLayeredAnswerPresenter;
import com.pingan.education.classroom.student.utils.LocalStudentInfoManager;
import com.pingan.education.classroom.student.widgets.WaveView;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;

import java.util.HashMap;

/**
 * 学生答题选择页
 */
@Route(path = "/student_classroom/practice/layered/StLayeredAnswerActivity")
public class StLayeredAnswerActivity extends PracticeBaseActivity
        implements StLayeredAnswerContract.View {

    private static final String TAG = StLayeredAnswerActivity.class.getSimpleName();

    /**
     * Key for both the incoming and outgoing intent bundles; EXERCISE_INFO is the key for the
     * exercise inside the incoming bundle.
     */
    public static final String BUNDLE_INFO = "bundle_info";
    public static final String EXERCISE_INFO = "course_info";
    /**
     * WaveView 动画
     */
    @BindView(R2.id.wave_view)
    WaveView mWaveView;
    @BindView(R2.id.fl_webview_layout)
    FrameLayout mStudentAnswerLayout;

    /**
     * StLayeredAnswerPresenter
     */
    private StLayeredAnswerPresenter mStLayeredAnswerPresenter;
    /**
     * 作业
     */
    private ExerciseEntity mExerciseEntity;

    /**
     * Created in initViews and destroyed in onDestroy; getWebView hands it out to callers.
     */
    private EWebView mStudentAnswerWebView;
    /**
     * 是否是拍照
     */
    private boolean isTakePhto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initPresenter, because the presenter registers its tasks with
        // mExerciseEntity, which initViews reads from the intent.
        initViews();
        initPresenter();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.student_layered_answer_activity;
    }

    @Override
    public void initViews() {
        //事先在onCreate中保存传过来的参数
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_INFO);
        // Without the bundle, mExerciseEntity stays null, and null is what the presenter receives.
        if (bundle != null) {
            mExerciseEntity = bundle.getParcelable(EXERCISE_INFO);
        }
        try {
            mStudentAnswerWebView = EWebViewEngine.getInstance().createWebView(this);

            mStudentAnswerWebView.attachBaseView(this);

            // Colour 0 is fully transparent, so the layout behind the page shows through.
            mStudentAnswerWebView.getWebView().setBackgroundColor(0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        //加载webview
        mStudentAnswerWebView.loadUrl(
                Constant.STUDENT_LAYERED_TAKE_PRACTICE);
        // The web view is only placed on screen when the bound container exists.
        if (mStudentAnswerLayout != null) {
            mStudentAnswerLayout.addView(mStudentAnswerWebView.getWebView());
        }
        //记录整体作业开始答题时间
        LocalStudentInfoManager.sStartExerciseTime = System.currentTimeMillis();
        // Reports the exercise id with the start time, in milliseconds as a string, right after
        // storing it.
        SE_classroom.reportD01020508(LocalStudentInfoManager.sExerciseId,
                String.valueOf(LocalStudentInfoManager.sStartExerciseTime));
    }

    @Override
    public void initPresenter() {
        // The null check makes repeated calls harmless: init and task registration happen once per
        // presenter.
        if (mStLayeredAnswerPresenter == null) {
            mStLayeredAnswerPresenter = new StLayeredAnswerPresenter(this);
            mStLayeredAnswerPresenter.init();
            mStLayeredAnswerPresenter.registerWebViewTask(mExerciseEntity);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //开始动画
        if (mWaveView != null) {
            // The animation runs only while the screen is visible: it starts on every resume and
            // stops in onStop.
            mWaveView.showWaveAnim(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止动画
        if (mWaveView != null) {
            mWaveView.stopWaveAnim();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and cleared before the web view, after super.onDestroy has
        // dismissed any break-off dialog.
        if (mStLayeredAnswerPresenter != null) {
            mStLayeredAnswerPresenter.destroy();
            mStLayeredAnswerPresenter = null;
        }
        if (mStudentAnswerWebView != null) {
            mStudentAnswerWebView.destroy();
        }
    }

    @Override
    public EWebView getWebView() {
        return mStudentAnswerWebView;
    }


    @Override
    public void forceWebViewSubmitAnswerSuccess(AnswerSubmitFromH5Entity answerSubmitFromH5Entity,
                                                HashMap<String, String> pictureInfo) {

        // With no network connection, the submission is not forwarded and the answer topic stays
        // subscribed; only a toast is shown.
        if (!NetworkUtils.isConnected()) {
            toastMessage(getString(R.string.net_error), 0);
            return;
        }

        // isTakePhto is true only between openCamera and onActivityResult; inside that window this
        // activity is started again before moving on.
        if (isTakePhto) {
            ActivityUtils.startActivity(new Intent(this, StLayeredAnswerActivity.class));
        }
        //取消订阅收集答案主题
        mStLayeredAnswerPresenter.unsubcribCollectAnswerTopic();
        //记录整体作业结束答题时间
        LocalStudentInfoManager.sEndExerciseTime = System.currentTimeMillis();
        SE_classroom.reportD01020509(LocalStudentInfoManager.sExerciseId,
                String.valueOf(LocalStudentInfoManager.sEndExerciseTime));
        // The submit screen receives the answer entity under exercise_info and the picture map
        // under picture_info, wrapped in a bundle under BUNDLE_INFO.
        Bundle bundle = new Bundle();
        bundle.putParcelable("exercise_info", answerSubmitFromH5Entity);
        bundle.putSerializable("picture_info", pictureInfo);
        ARouter.getInstance()
                .build("/student_classroom/practice/layered/StLayeredSubmitActivity")
                .withBundle(BUNDLE_INFO, bundle)
                .navigation(this);
    }

    @Override
    public void openCamera() {
        // Set before launching the camera so that a forced submission during capture can tell the
        // camera is open.
        isTakePhto = true;
        PictureSelectorManager.getInstance().takePhoto(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, whatever its code, so the flag only covers the time the camera
        // or picker is open.
        isTakePhto = false;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 188 carries the chosen images, which are passed to the presenter as
                // a list.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    mStLayeredAnswerPresenter.onActivityOpenCameraResult(
                            PictureSelector.obtainMultipleResult(data));
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                toastMessage(getString(R.string.canceled));
            } else {
                toastMessage(getString(R.string.canceled));
            }
        } else if (resultCode == 98) {
            // Result code 98 opens the homework picture selector for a single image.
            PictureSelectorManager.getInstance()
                    .gotoPictureSelectorForHomework(this,
                            PictureConfig.SINGLE, null);
        } else if (resultCode == 97) {
            // Result code 97 launches the camera again.
            PictureSelectorManager.getInstance().takePhoto(this);
        }
    }

    @Override
    public void finishAll() {
        // Closes every activity above ClassOnboardActivity, including this one, and keeps
        // ClassOnboardActivity itself.
        ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
    }
}
