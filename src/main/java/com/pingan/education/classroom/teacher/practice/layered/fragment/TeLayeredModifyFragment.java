/*
 * Shows the exercises of one downloaded layered practice as a two-column grid and lets the teacher
 * open any of them in a web editor. A tap hides this fragment, which was added under the tag
 * "modify", and adds a TeLayeredModifyWebFragment on the back stack. When that editor reports an
 * edited exercise through the shared callback, the presenter first updates the local practice and
 * then pushes the exercise to students. Popping the editor's back-stack entry shows this grid
 * again, and onHiddenChanged then refreshes it.
 */
package com.pingan.education.classroom.teacher.practice.layered.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager;
import com.pingan.education.classroom.teacher.practice.common.TePracticeBaseFragment;
import com.pingan.education.classroom.teacher.practice.layered.adapter.TeLayeredModifyAdapter;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredModifyContract;
import com.pingan.education.classroom.teacher.practice.layered.presenter.TeLayeredModifyPresenter;
import com.pingan.education.teacher.skyeye.SE_classroom;

/**
 * @desc: 分层练习修改
 */

public class TeLayeredModifyFragment extends TePracticeBaseFragment implements TeLayeredModifyContract.View {

    private static final String TAG = TeLayeredModifyFragment.class.getSimpleName();

    /**
     * This bundle key is shared by newInstance and initViews; both must use the same string or
     * initViews reads null.
     */
    private static final String PRACTICE_INFO = "PRACTICE_INFO";

    @BindView(R.id.tv_course_info)
    TextView mChapterTextView;

    @BindView(R.id.rv_se_groups)
    RecyclerView mGroupRecyclerView;

    /**
     * Sets the number of columns in the exercise grid.
     */
    private static final int MAX_GRID_COUNT = 2;

    private TeLayeredModifyPresenter mPresenter;

    private DownloadPracticeEntity mDownloadPracticeEntity;

    private TeLayeredModifyAdapter mTeLayeredModifyAdapter;

    private TeLayeredModifyWebFragment mWebFragment;

    /**
     * Opens the web editor for the tapped exercise, where position indexes the same list the
     * adapter was built from, so tap 0 edits getExercises().get(0). If a fragment tagged "modify"
     * exists, it is hidden inside a back-stack transaction so a later pop shows it again. The
     * editor is added under the tag "webview", which TeLayeredModifyWebFragment.destroyFragment
     * looks up.
     */
    private BaseQuickAdapter.OnItemClickListener mRecyclerViewOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            SE_classroom.reportD01020303();
            FragmentManager fmanger = getActivity().getSupportFragmentManager();
            FragmentTransaction ftransaction = fmanger.beginTransaction();
            mWebFragment = TeLayeredModifyWebFragment.newInstance(mDownloadPracticeEntity.getExercises().get(position));
            // The editor forwards an edit only when a callback is set, so this must happen before
            // the editor can report back.
            mWebFragment.setPracticeModifyCallback(mModifyCallback);
            TeLayeredModifyFragment modifyFragment = (TeLayeredModifyFragment) fmanger.findFragmentByTag("modify");
            if (modifyFragment != null) {
                ftransaction.addToBackStack(null);
                ftransaction.hide(modifyFragment);
            }
            ftransaction.add(R.id.fl_fragment_container, mWebFragment, "webview");
            ftransaction.commit();
        }
    };

    /**
     * Receives the edited exercise from the web editor and updates the local practice before
     * sending the same exercise to students. mPresenter is created in initPresenter and set to
     * null in onDestroy, so this path needs the grid fragment to still be alive.
     */
    private TeLayeredModifyWebFragment.PracticeEntityUpdateCallback mModifyCallback = new TeLayeredModifyWebFragment.PracticeEntityUpdateCallback() {
        @Override
        public void updateCourseWithCallback(ExerciseEntity entity) {
            mPresenter.updateLocalPractice(mDownloadPracticeEntity, entity);
            mPresenter.updateStudentsPractice(entity);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.teacher_layered_modify_fragment;
    }

    /**
     * The views are filled before the presenter is created, and both steps wait for the activity
     * because getActivity() feeds the adapter and the layout manager.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initPresenter();
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        // Without arguments, the practice, the adapter and the grid all stay unset.
        if (bundle != null) {
            mDownloadPracticeEntity = bundle.getParcelable(PRACTICE_INFO);
            // The chapter label comes from a static field of LocalPracticeInfoManager, not from
            // the bundle.
            mChapterTextView.setText(LocalPracticeInfoManager.sChapterName);
            mTeLayeredModifyAdapter = new TeLayeredModifyAdapter(mDownloadPracticeEntity.getExercises(), getActivity());
            mTeLayeredModifyAdapter.setOnItemClickListener(mRecyclerViewOnItemClickListener);
            mGroupRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), MAX_GRID_COUNT));
            mGroupRecyclerView.setAdapter(mTeLayeredModifyAdapter);
        }
    }

    @Override
    public void initPresenter() {
        // The guard keeps a repeat call from creating a second presenter, so init runs once per
        // presenter.
        if (mPresenter == null) {
            mPresenter = new TeLayeredModifyPresenter(this);
            mPresenter.init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and dropped here, so after this point the modify callback has
        // no presenter to call.
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    /**
     * Reports the event and then removes this fragment.
     */
    @OnClick(R.id.bt_back_button)
    public void onViewClicked() {
        SE_classroom.reportD01020305();
        destroyFragment();
    }

    @Override
    public void destroyFragment() {
        // Looks itself up by the tag "modify" rather than using this, so it depends on having been
        // added under that tag.
        FragmentManager fmanger = getActivity().getSupportFragmentManager();
        FragmentTransaction ftransaction = fmanger.beginTransaction();
        TeLayeredModifyFragment fragment = (TeLayeredModifyFragment) fmanger.findFragmentByTag("modify");
        ftransaction.remove(fragment);
        ftransaction.commit();
    }

    /**
     * Refreshes the grid on every hide or show change, including when the editor's back-stack
     * entry is popped and this fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mTeLayeredModifyAdapter != null) {
            mTeLayeredModifyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the fragment with the practice in its arguments, which initViews reads back under
     * PRACTICE_INFO.
     */
    public static TeLayeredModifyFragment newInstance(DownloadPracticeEntity practiceEntity) {

        Bundle bundle = new Bundle();
        bundle.putParcelable(PRACTICE_INFO, practiceEntity);
        TeLayeredModifyFragment contentFragment = new TeLayeredModifyFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }
}
