/*
 * Edits one exercise in a web page and hands the result back to whoever set the update callback.
 * Setup runs once the activity exists: the exercise is read from the arguments, and an EWebView is
 * created, attached to this fragment and loaded with the modify page. The presenter is then given
 * this view and the exercise to register web view tasks. When the page reports an edit through
 * practiceModifyCallback, the exercise is forwarded and the fragment closes by removing itself and
 * popping the back stack.
 */
package com.pingan.education.classroom.teacher.practice.layered.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.teacher.practice.common.TePracticeBaseFragment;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredModifyWebContract;
import com.pingan.education.classroom.teacher.practice.layered.presenter.TeLayeredModifyWebPresenter;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;

/**
 * @desc: 分层练习修改
 */

public class TeLayeredModifyWebFragment extends TePracticeBaseFragment implements TeLayeredModifyWebContract.View {

    private static final String TAG = TeLayeredModifyWebFragment.class.getSimpleName();

    /**
     * This bundle key is written by newInstance and read in onActivityCreated.
     */
    private static final String EXERCISE_INFO = "course_info";

    @BindView(R2.id.fl_webview_layout)
    FrameLayout mWebViewLayout;

    @BindView(R2.id.fl_container)
    FrameLayout mContentCainer;

    @BindView(R2.id.tv_course_info)
    TextView mGroupInfo;

    private TeLayeredModifyWebPresenter mPresenter;

    private EWebView mMoidfyPracticeWebView;

    private ExerciseEntity mExerciseEntity;

    private PracticeEntityUpdateCallback mModifyCallback;

    @Override
    protected int getContentViewId() {
        return R.layout.teacher_layered_practice_modify_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Setup runs only when arguments exist, since initViews needs mExerciseEntity for the
        // title and initPresenter passes it to the presenter.
        if (bundle != null) {
            mExerciseEntity = bundle.getParcelable(EXERCISE_INFO);
            initViews();
            initPresenter();
        }

    }

    @Override
    public void initViews() {
        // The web view is created, attached to this fragment as its base view, given a transparent
        // background (color 0 is fully transparent in ARGB) and added to the layout before the
        // modify page loads.
        mMoidfyPracticeWebView = EWebViewEngine.getInstance().createWebView(getContext());
        mMoidfyPracticeWebView.attachBaseView(this);
        mMoidfyPracticeWebView.getWebView().setBackgroundColor(0);
        mWebViewLayout.addView(mMoidfyPracticeWebView.getWebView());
        mMoidfyPracticeWebView.loadUrl(Constant.TEACHER_LAYERED_MODIFY_PRACTICE);
        // Fills the common_practice format string with the exercise's group name.
        String title = String.format(getString(R.string.common_practice), mExerciseEntity.getGroupName());
        mGroupInfo.setText(title);
    }

    @Override
    public void initPresenter() {
        // The presenter is created only once and registers web tasks for the exercise read from
        // the arguments.
        if (mPresenter == null) {
            mPresenter = new TeLayeredModifyWebPresenter(this);
            mPresenter.registerWebViewTask(mExerciseEntity);
        }
    }

    public void setPracticeModifyCallback(PracticeEntityUpdateCallback callback) {
        mModifyCallback = callback;
    }

    /**
     * Closes the editor without forwarding any edit.
     */
    @OnClick(R2.id.bt_modify_back_button)
    public void onViewClicked() {

        destroyFragment();
    }

    /**
     * Keeps the edited exercise and then, only if a callback was set, forwards it and closes. With
     * no callback the fragment stays open.
     */
    @Override
    public void practiceModifyCallback(ExerciseEntity exerciseEntity) {
        mExerciseEntity = exerciseEntity;
        if (mModifyCallback != null) {
            mModifyCallback.updateCourseWithCallback(exerciseEntity);
            destroyFragment();
        }
    }

    @Override
    public EWebView getWebView() {
        return mMoidfyPracticeWebView;
    }

    /**
     * Removes the fragment tagged "webview" and pops the back stack. That back-stack entry is the
     * one TeLayeredModifyFragment recorded when it hid itself and added this editor, so the pop
     * also shows the grid again.
     */
    @Override
    public void destroyFragment() {
        FragmentManager fmanger = getActivity().getSupportFragmentManager();
        FragmentTransaction ftransaction = fmanger.beginTransaction();
        TeLayeredModifyWebFragment fragment = (TeLayeredModifyWebFragment) fmanger.findFragmentByTag("webview");
        ftransaction.remove(fragment);
        fmanger.popBackStack();
        ftransaction.commit();
    }

    /**
     * Puts the exercise into the arguments under EXERCISE_INFO for onActivityCreated to read.
     */
    public static TeLayeredModifyWebFragment newInstance(ExerciseEntity bean) {

        Bundle bundle = new Bundle();
        bundle.putParcelable(EXERCISE_INFO, bean);
        TeLayeredModifyWebFragment contentFragment = new TeLayeredModifyWebFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    /**
     * TeLayeredModifyFragment implements this to receive the edited exercise.
     */
    public interface PracticeEntityUpdateCallback {
        void updateCourseWithCallback(ExerciseEntity entity);
    }
}
