/*
 * Hosts the unified practice answer page in a web view and sends the submitted answers on to the
 * submit screen. On create it attaches an EWebView that loads the layered take-practice page,
 * records the exercise start time, and starts an AnswerPresenter, which reaches the web view
 * through getWebView. The presenter calls back to open the camera or to report that the forced web
 * submission succeeded. Camera and album results return through onActivityResult and are passed to
 * the presenter, and onDestroy unsubscribes the show-rank topic and releases the presenter and the
 * web view.
 */
package com.pingan.education.classroom.student.practice.unified.answer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.AnswerSubmitFromH5Entity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedShowRank;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.student.data.entity.UnifiedInfoManager;
import com.pingan.education.classroom.student.practice.common.PracticeBaseActivity;
import com.pingan.education.classroom.student.widgets.WaveView;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;

import java.util.HashMap;
import java.util.List;

@Route(path = "/student_classroom/practice/unified/answer/AnswerActivity")
public class AnswerActivity extends PracticeBaseActivity implements AnswerContract.View {
    private static final String TAG = AnswerActivity.class.getSimpleName();
    FrameLayout mWebViewLayout;
    private AnswerContract.Presenter mPresenter;
    private EWebView mStudentAnswerWebView;
    /**
     * True from the moment the camera is launched until any activity result arrives; read when a
     * forced submission comes in.
     */
    private boolean isTakePhto = false; // judge take phtot call onResult

    WaveView mWaveView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWaveView = findViewById(R.id.wave_view);
        mWebViewLayout = findViewById(R.id.fl_webview_layout);
        // Must run after mWebViewLayout is found, since initWebView adds the web view into it.
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.student_unified_answer_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wave animation runs only between onResume and onStop.
        if (mWaveView != null) {
            mWaveView.showWaveAnim(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWaveView != null) {
            mWaveView.stopWaveAnim();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The UnifiedShowRank subscription from client "te" is dropped here, separately from the
        // presenter's own cleanup.
        MQTT.get().unsubscribeTopic("te", "*", UnifiedShowRank.class).subscribe(new SimplenessDisposableObserver());
        if (null != mPresenter) {
            mPresenter.destroy();
        }
        if (null != mStudentAnswerWebView) {
            mStudentAnswerWebView.destroy();
        }
    }

    private void initialize() {
        initWebView();
        initPresenter();
    }

    private void initWebView() {
        mStudentAnswerWebView = EWebViewEngine.getInstance().createWebView(this);
        mStudentAnswerWebView.attachBaseView(this);
        // A fully transparent background lets the activity layout show through the page.
        mStudentAnswerWebView.getWebView().setBackgroundColor(0x00000000);
        mWebViewLayout.addView(mStudentAnswerWebView.getWebView());
        mStudentAnswerWebView.loadUrl(Constant.STUDENT_LAYERED_TAKE_PRACTICE);

        // Static start time, paired with sEndExerciseTime, which is set when the forced submission
        // succeeds.
        UnifiedInfoManager.sStartExerciseTime = System.currentTimeMillis();
    }

    private void initPresenter() {
        // The web view is created first, so getWebView already returns it while the presenter runs
        // init.
        mPresenter = new AnswerPresenter(this);
        mPresenter.init();
    }

    @Override
    public EWebView getWebView() {
        return mStudentAnswerWebView;
    }

    @Override
    public void forceWebViewSubmitAnswerSuccess(AnswerSubmitFromH5Entity exercise, HashMap<String, String> detailsMap) {
        // Without a network the submission is abandoned with a toast: the topic stays subscribed,
        // no end time is recorded and no navigation happens.
        if (!NetworkUtils.isConnected()) {
            toastMessage(getString(R.string.net_error));
            return;
        }
        // If a camera shot is still pending, this activity is started again through an intent
        // before the submission continues.
        if (isTakePhto) {
            Intent intent = new Intent(AnswerActivity.this, AnswerActivity.class);
            ActivityUtils.startActivity(intent);
        }
        // The collect-answer subscription is stopped before leaving for the submit screen.
        mPresenter.unsubcribCollectAnswerTopic();

        UnifiedInfoManager.sEndExerciseTime = System.currentTimeMillis();

        // The submit screen receives the exercise as a Parcelable under "exercise_info" and the
        // question-to-picture map as a Serializable under "picture_info", both wrapped under
        // "bundle_info".
        final Bundle bundle = new Bundle();
        bundle.putParcelable("exercise_info", exercise);
        bundle.putSerializable("picture_info", detailsMap);

        // jump to SubmitAnswerActivity
        ARouter.getInstance()
                .build("/student_classroom/practice/unified/SubmitAnswerActivity")
                .withBundle("bundle_info", bundle)
                .navigation(this);
    }

    @Override
    public void openCamera() {
        isTakePhto = true;
        PictureSelectorManager.getInstance().takePhoto(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result, including a cancel, clears the pending-camera flag; only the 97 branch below
        // sets it again.
        isTakePhto = false;
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 188 with RESULT_OK is reported and passed to the presenter; any
            // other request code with RESULT_OK is ignored.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 上报
                SE_classroom.reportD01020403();
                SE_classroom.reportD01020404();
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                mPresenter.onActivityOpenCameraResult(selectList);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                toastMessage(getString(R.string.canceled));
            } else {
                toastMessage(getString(R.string.canceled));
            }
        } else if (resultCode == 98) {
            // go to album
            PictureSelectorManager.getInstance().gotoPictureSelectorForHomework(this, PictureConfig.SINGLE, null);
        } else if (resultCode == 97) {
            // take photo again
            isTakePhto = true;
            PictureSelectorManager.getInstance().takePhoto(this);
        }
    }
}
