/*
 * The student's waiting screen of a unified practice. The teacher's prepare/start message opens
 * it with the practice package's path on the classroom PC ("filePath", empty when the practice
 * has no package) and whether the teacher has already started ("isTeacherStart"). The presenter
 * joins the round, downloads and unzips the package, tells the teacher this student is ready and
 * waits for the teacher's ready: then the ready countdown opens (startAnswer); a student joining
 * a practice already started goes straight to the answer page (startToAnswer). The teacher's
 * cancel takes the student back to the class.
 */
package com.pingan.education.classroom.student.practice.unified.unifiedprepare;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.classroom.student.practice.common.PracticeBaseActivity;
import com.pingan.education.classroom.student.widgets.DotLoadingView;
import com.pingan.education.classroom.student.widgets.WaveView;

@Route(path = "/student_classroom/practice/unified/UnifiedPrepareActivity")
public class UnifiedPrepareActivity extends PracticeBaseActivity implements UnifiedPrepareContract.View {

    private static final String TAG = UnifiedPrepareActivity.class.getSimpleName();

    @BindView(R2.id.wave_view)
    WaveView mWaveView;
    @BindView(R2.id.dtv_dotview)
    DotLoadingView dmDotview;

    private UnifiedPrepareContract.Presenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.classroom_practice_unified_prepare_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isTeacherStart = getIntent().getBooleanExtra("isTeacherStart", false);
        String filePath = getIntent().getStringExtra("filePath");
        mPresenter = new UnifiedPreparePresenter(this, isTeacherStart, filePath);
        mPresenter.init();
        registerTeacherOnline();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWaveView != null) {
            mWaveView.showWaveAnim(this);
        }
        if (dmDotview != null) {
            dmDotview.startAnim();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWaveView != null) {
            mWaveView.stopWaveAnim();
        }
        if (dmDotview != null) {
            dmDotview.stopAnim();
        }
    }

    @Override
    public void startToAnswer() {
        // The teacher has already started: no countdown, straight to the answer page.
        finish();
        ARouter.getInstance().build("/student_classroom/practice/unified/answer/AnswerActivity").navigation(this);
    }

    @Override
    public void startAnswer() {
        finish();
        ARouter.getInstance().build("/student_classroom/practice/unified/ReadyActivity").navigation(this);
    }

    @Override
    public void cancelAnswer() {
        finish();
        ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
    }

    @Override
    public void downLoading(int progress) {
        TextView progressView = findViewById(R.id.tv_progress);
        if (progressView != null) {
            progressView.setText(String.format(getString(R.string.loading_practice), progress));
        }
    }

    @Override
    public void downLoadError() {
        toastMessage(getString(R.string.classroom_practice_download_error), Toast.LENGTH_LONG);
        finish();
        ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
        MQTT.get().unregisterTeacherOnlineListener(teacherOnLineStateListener);
    }
}
