/*
 * Prepares a student for a layered practice round and then hands off to the group fragment.
 * Creation reads the shared practice from LocalStudentInfoManager, fills the student header, and
 * starts a presenter that fetches this student's exercise. The presenter reports back through the
 * View callbacks: a successful fetch stores the group, exercise and practice ids in
 * LocalStudentInfoManager and either downloads a course package or goes straight to the fragment.
 * Download progress, unzipping and any failure also arrive as callbacks. A failure shows a toast
 * and unwinds the back stack to ClassOnboardActivity.
 */
package com.pingan.education.classroom.student.practice.layered.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.request.RequestOptions;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.classroom.student.practice.common.PracticeBaseActivity;
import com.pingan.education.classroom.student.practice.layered.contract.LayeredPrepareContract;
import com.pingan.education.classroom.student.practice.layered.fragment.StLayeredGroupFragment;
import com.pingan.education.classroom.student.practice.layered.presenter.StLayeredPreparePresenter;
import com.pingan.education.classroom.student.utils.LocalStudentInfoManager;
import com.pingan.education.classroom.student.widgets.DotLoadingView;
import com.pingan.education.classroom.student.widgets.WaveView;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

@Route(path = "/student_classroom/practice/layered/LayeredPrepareActivity")
public class StLayeredPrepareActivity extends PracticeBaseActivity implements LayeredPrepareContract.View,
        StLayeredGroupFragment.FragmentCallback {
    private static final String TAG = StLayeredPrepareActivity.class.getSimpleName();

    @BindView(R2.id.pb_loading_bar)
    ProgressBar mLoadingSourceBar;
    @BindView(R2.id.tv_progress)
    TextView mLoadingSourceTextView;
    @BindView(R2.id.rl_load_practice)
    RelativeLayout mLoadPracticeLayout;
    @BindView(R2.id.giv_header)
    ImageView mStudentHeaderView;
    @BindView(R2.id.tv_user_name)
    TextView mStudentName;
    @BindView(R2.id.fl_show_student_info)
    RelativeLayout mShowStudentInfoLayout;
    @BindView(R2.id.dtv_dotview)
    DotLoadingView mDotview;
    @BindView(R2.id.prepare_wave_view)
    WaveView mPrepareWaveView;
    /**
     * Points to the same object as LocalStudentInfoManager.sPracticeEntity, assigned in
     * initialize().
     */
    private PracticeEntity mPracticeEntity;
    /**
     * Stays null until fetchPracticeSucess gets a non-null bean, and is passed to the group
     * fragment when it is created.
     */
    private ExerciseEntity mExerciseEntity;
    private StLayeredPreparePresenter mPresenter;

    private StLayeredGroupFragment mLayeredGroupFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layered_prepare_activity;
    }

    /**
     * The order matters: mPracticeEntity must be set before initPresenter(), because the
     * presenter's fetchStudentInfo call receives it.
     */
    private void initialize() {
        mPracticeEntity = LocalStudentInfoManager.sPracticeEntity;
        initViews();
        initPresenter();
        registerTeacherOnline();
    }

    @Override
    public void initViews() {
        // When the shared name is empty, the layout's own text is kept.
        if (!TextUtils.isEmpty(LocalStudentInfoManager.sStudentName)) {
            mStudentName.setText(LocalStudentInfoManager.sStudentName);
        }

        GlideApp.with(this)
                .load(LocalStudentInfoManager.sStudentHeader)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.header_default_icon)
                .into(mStudentHeaderView);
    }

    @Override
    public void initPresenter() {
        // The null guard means the fetch and upload join run only once per presenter; onDestroy
        // clears the presenter.
        if (mPresenter == null) {
            mPresenter = new StLayeredPreparePresenter(this);
            mPresenter.init();
            mPresenter.fetchStudentInfo(mPracticeEntity);
            mPresenter.joinStudentsUpload();
        }
    }

    @Override
    public void updateLoadingProgress(int progress) {
        mLoadingSourceTextView.setText(String.format(getString(R.string.loading_practice), progress));
        // The unzip starts once the text has been updated and progress has reached the bar's
        // maximum. For example, with a max of 100, progress 99 only updates the text, and progress
        // 100 shows the loader and calls unzipCourseZip.
        if (progress >= mLoadingSourceBar.getMax()) {
            showLoading();
            mPresenter.unzipCourseZip();
        }
    }

    @Override
    public void courseDownloadSucess() {
        hideLoading();
        mLoadPracticeLayout.setVisibility(View.INVISIBLE);
        mShowStudentInfoLayout.setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A fragment already in the container is reused, so repeated success calls never stack a
        // second group fragment. When one exists, the transaction is started but never committed.
        mLayeredGroupFragment = (StLayeredGroupFragment) fm.findFragmentById(R.id.rl_fragment_container);
        if (mLayeredGroupFragment == null) {
            mLayeredGroupFragment = StLayeredGroupFragment.newInstance(mExerciseEntity);
            mLayeredGroupFragment.setFragmentCallback(this);
            transaction.add(R.id.rl_fragment_container, mLayeredGroupFragment);
            // Allowing state loss lets the commit happen even if the activity state was already
            // saved, which can happen because this runs from an asynchronous callback.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void startPracticeSuccess() {
        mPresenter.unsubcribeLayeredCancelTopic();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the activity is already finishing.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void courseDownloadFail() {
        hideLoading();
        Toast.makeText(this, getString(R.string.layered_fetch_course_error), Toast.LENGTH_SHORT).show();
        // Passing false keeps ClassOnboardActivity open and finishes only the activities above it.
        ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPrepareWaveView != null) {
            mPrepareWaveView.showWaveAnim(this);
        }
        if (mDotview != null) {
            mDotview.startAnim();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPrepareWaveView != null) {
            mPrepareWaveView.stopWaveAnim();
        }
        if (mDotview != null) {
            mDotview.stopAnim();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }

        // This undoes the registerTeacherOnline() call made in initialize().
        MQTT.get().unregisterTeacherOnlineListener(teacherOnLineStateListener);
    }

    @Override
    public void fetchPracticeSucess(ExerciseEntity bean) {
        if (bean != null) {
            // mExerciseEntity must be assigned before the else branch, because
            // courseDownloadSucess builds the fragment from it.
            mExerciseEntity = bean;
            LocalStudentInfoManager.sGroupId = mExerciseEntity.getGroupId();
            LocalStudentInfoManager.sExerciseId = bean.getId();
            LocalStudentInfoManager.sPracticeId = mPracticeEntity.getId();
            // A non-empty compress URL means a package must be downloaded first; progress and the
            // outcome come back via updateLoadingProgress and
            // courseDownloadSucess/courseDownloadFail.
            if (!TextUtils.isEmpty(LocalStudentInfoManager.sPracticeEntity.getFileCompressUrl())) {
                mLoadPracticeLayout.setVisibility(View.VISIBLE);
                mPresenter.downloadSource(LocalStudentInfoManager.sCoursePCDownloadPath);
            } else {
                courseDownloadSucess();
            }
        }
    }

    @Override
    public void fetchPracticeFail() {
        Toast.makeText(this, getString(R.string.layered_fetch_course_error), Toast.LENGTH_SHORT).show();
        // Stops listening on the cancel topic before leaving, as startPracticeSuccess does on the
        // success path.
        mPresenter.unsubcribeLayeredCancelTopic();
        finish();
        ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
    }

    @Override
    public void cancelPractice() {
        finish();
        ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
    }
}
