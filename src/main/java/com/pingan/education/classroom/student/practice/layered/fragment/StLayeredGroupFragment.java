/*
 * Shows the student's group before a layered practice starts and runs the ready-go countdown that
 * leads to the answer screen. onActivityCreated reads the exercise from the arguments that
 * newInstance set, then initViews fills the member grid and group labels from it. initPresenter
 * creates the presenter, reports the downloaded exercise and subscribes for the start signal.
 * updatePractice replaces the held exercise, and startPracticePrompt shows the ready and go images
 * for steps 0 and 1; at step 2 or later it opens the answer activity with whatever exercise is
 * held then.
 */
package com.pingan.education.classroom.student.practice.layered.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.QuestionsEntity;
import com.pingan.education.classroom.student.practice.common.PracticeBaseFragment;
import com.pingan.education.classroom.student.practice.layered.adapter.StLayeredGroupAdapter;
import com.pingan.education.classroom.student.practice.layered.contract.LayeredGroupContract;
import com.pingan.education.classroom.student.practice.layered.presenter.StLayeredGroupPresenter;
import com.pingan.education.classroom.student.utils.LocalStudentInfoManager;
import com.pingan.education.core.log.ELog;

import java.util.Iterator;

public class StLayeredGroupFragment extends PracticeBaseFragment implements LayeredGroupContract.View {

    private static final String TAG = StLayeredGroupFragment.class.getSimpleName();
    /**
     * Bundle key for the exercise, used both for this fragment's arguments and for the bundle
     * handed to the answer activity.
     */
    private static final String EXERCISE_INFO = "course_info";
    private static final String STUDENT_INFO = "student_info";
    /**
     * Column count of the member grid, so a sixth member starts a second row.
     */
    private static final int MAX_GRID_COUNT = 5;
    /**
     * Number of ready-go images; a step index at or above it ends the countdown and opens the
     * answer screen.
     */
    private static final int MAX_TIMER_COUNT = 2;
    // ready_go 图片集合
    private static final int[] mReadyGoGroup = new int[]{R.drawable.common_practice_prepare_ready, R.drawable.common_practice_prepare_go};
    @BindView(R.id.tv_group_member)
    TextView mGroupMemberTextView;
    @BindView(R.id.tv_group_name)
    TextView mGroupNameTextView;
    @BindView(R.id.rv_group_members)
    RecyclerView mGounpMemberRecyclerView;
    @BindView(R.id.iv_ready_go)
    ImageView mReadyGoView;
    @BindView(R.id.rl_ready_go)
    RelativeLayout mGreadGoLayout;
    /**
     * Starts as the exercise from the arguments and is replaced by updatePractice; the value held
     * at the final step is what the answer screen receives.
     */
    private ExerciseEntity mExerciseEntity;
    private StLayeredGroupAdapter mGroupAdapter;
    private StLayeredGroupPresenter mPresenter;
    /**
     * Holds only the latest scale-in animation, so onDestroy can cancel it.
     */
    private AnimatorSet mReadyGoAnimatorSet;
    /**
     * Set through setFragmentCallback and returned by getFragmentCallback; nothing in this class
     * invokes it.
     */
    private FragmentCallback mFragmentCallback;

    @Override
    protected int getContentViewId() {
        return R.layout.layered_group_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle;
        // initViews reads the exercise, so the fragment has to be created through newInstance for
        // this to be non-null.
        if ((bundle = getArguments()) != null) {
            mExerciseEntity = bundle.getParcelable(EXERCISE_INFO);
        }
        // Views and presenter are set up only after the exercise is read, because both use it.
        initialize();
    }

    /**
     * Stores the Parcelable exercise under EXERCISE_INFO so onActivityCreated can read it back.
     */
    public static StLayeredGroupFragment newInstance(ExerciseEntity bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXERCISE_INFO, bean);
        StLayeredGroupFragment contentFragment = new StLayeredGroupFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onDestroy() {
        // Destroys and drops the presenter, cancels a running scale animation and releases the
        // references held by this fragment.
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.destroy();
            mPresenter = null;
        }
        if (mReadyGoAnimatorSet != null) {
            mReadyGoAnimatorSet.cancel();
            mReadyGoAnimatorSet = null;
        }
        if (mFragmentCallback != null) {
            mFragmentCallback = null;
        }
        if (mGroupAdapter != null) {
            mGroupAdapter = null;
        }
        if (mExerciseEntity != null) {
            mExerciseEntity = null;
        }
        ELog.i(TAG, "onDestroy");
    }

    private void initialize() {
        initViews();
        initPresenter();
    }

    @Override
    public void initViews() {
        // The adapter renders the exercise's student list in the five-column grid.
        mGroupAdapter = new StLayeredGroupAdapter(getActivity(), mExerciseEntity.getStudents());
        mGounpMemberRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), MAX_GRID_COUNT));
        mGounpMemberRecyclerView.setAdapter(mGroupAdapter);
        // The group-name format receives the local student's name and then the group name; the
        // members label receives only the group name.
        String groupName = String.format(getResources().getString(R.string.layered_group_name), LocalStudentInfoManager.sStudentName, mExerciseEntity.getGroupName());
        mGroupNameTextView.setText(groupName);
        String groupMembers = String.format(getResources().getString(R.string.layered_group_members), mExerciseEntity.getGroupName());
        mGroupMemberTextView.setText(groupMembers);
    }

    @Override
    public void initPresenter() {
        // The null check means the presenter is built and subscribed only once, even if
        // initPresenter is called again.
        if (mPresenter == null) {
            mPresenter = new StLayeredGroupPresenter(this);
            mPresenter.init();
            // Order: init first, then report the downloaded exercise, then subscribe to the
            // start-now topic.
            mPresenter.publishCourseDownloadSuccess(mExerciseEntity);
            mPresenter.subsribeLayeredStartNowTopic();
            // A student who joins mid-way drops the start-now subscription just made and fetches
            // the ready-go from the teacher instead.
            if (LocalStudentInfoManager.sIsMidWay) {
                mPresenter.unsubsribeLayeredStartNowTopic();
                mPresenter.getReadyGoFromTeacher();
            }
        }
    }

    @Override
    public void updatePractice(ExerciseEntity entity) {
        // Updates for another group are ignored; only the local group id from
        // LocalStudentInfoManager is accepted.
        if (!entity.getGroupId().equals(LocalStudentInfoManager.sGroupId)) {
            return;
        }

        // Filters the entity's own question list in place; iterator.remove is the way to delete
        // during iteration without a ConcurrentModificationException. Example: questions
        // [selected, unselected, selected] leave two.
        for (Iterator<QuestionsEntity> iterator = entity.getTeachingPlanQuestions().iterator(); iterator.hasNext(); ) {
            if (!iterator.next().isSelected()) {
                iterator.remove();
            }
        }
        // Replaced only after filtering, so the answer screen opened at the final step gets only
        // the selected questions.
        mExerciseEntity = entity;
    }

    public void setFragmentCallback(FragmentCallback callback) {
        mFragmentCallback = callback;
    }

    @Override
    public FragmentCallback getFragmentCallback() {
        return mFragmentCallback;
    }

    @Override
    public void startPracticePrompt(int index) {
        // The overlay is made visible on every step, including the last.
        if(mGreadGoLayout!= null){
            mGreadGoLayout.setVisibility(View.VISIBLE);
        }
        // Example: index 0 shows ready and index 1 shows go, each scaling from 0 to full size on
        // both axes together over 500 ms.
        if (mReadyGoView != null && index < MAX_TIMER_COUNT) {
            //设置图片
            mReadyGoView.setImageResource(mReadyGoGroup[index]);
            //设置动画
            mReadyGoView.setScaleX(0);
            mReadyGoView.setScaleY(0);

            ObjectAnimator oa1 = ObjectAnimator.ofFloat(mReadyGoView, "scaleX", 0, 1f);
            oa1.setDuration(500);

            ObjectAnimator oa2 = ObjectAnimator.ofFloat(mReadyGoView, "scaleY", 0, 1f);
            oa2.setDuration(500);

            // A new set is created for each step and replaces the reference to the previous one.
            mReadyGoAnimatorSet = new AnimatorSet();

            mReadyGoAnimatorSet.playTogether(oa1, oa2);
            mReadyGoAnimatorSet.start();
        }
        //最多只到第二个动画，之后进入答题页
        if (index >= MAX_TIMER_COUNT) {
            // At index 2 or more, the current exercise is bundled under the same key and routed to
            // the answer activity as "bundle_info", and the overlay image is left unchanged.
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXERCISE_INFO, mExerciseEntity);
            ARouter.getInstance().build("/student_classroom/practice/layered/StLayeredAnswerActivity")
                    .withBundle("bundle_info", bundle)
                    .navigation(getActivity());
        }
    }

    /**
     * Lets a host register to hear of a successful practice start; this fragment only stores and
     * returns it.
     */
    public interface FragmentCallback {
        void startPracticeSuccess();
    }
}
