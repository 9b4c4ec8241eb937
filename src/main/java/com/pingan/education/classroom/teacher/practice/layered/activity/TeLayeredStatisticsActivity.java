/*
 * Shows per-group correct-ratio statistics for a layered practice and hosts a review fragment.
 * Once the views are set up, the presenter is created and asked for the board. Its success
 * callback builds a horizontal list, and a click on an item child opens the practice review screen
 * for the matching group. The back button asks the presenter to publish the end of the practice,
 * and finishPractice tears down screen recording and returns to the class-begin activity.
 */
package com.pingan.education.classroom.teacher.practice.layered.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.RightRatioEntity;
import com.pingan.education.classroom.teacher.classbegin.ClassBeginActivity;
import com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager;
import com.pingan.education.classroom.teacher.practice.common.PracticeTeBaseActivity;
import com.pingan.education.classroom.teacher.practice.layered.adapter.TeLayeredStatisticsAdapter;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredStatisticsContract;
import com.pingan.education.classroom.teacher.practice.layered.fragment.TeLayeredReviewFragment;
import com.pingan.education.classroom.teacher.practice.layered.presenter.TeLayeredStatisticsPresenter;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.toast.Toast;

import java.util.List;

@Route(path = "/teacher_classroom/practice/layered/TeLayeredStatisticsActivity")
public class TeLayeredStatisticsActivity extends PracticeTeBaseActivity implements TeLayeredStatisticsContract.View {
    private static final String TAG = TeLayeredStatisticsActivity.class.getSimpleName();

    /**
     * The tag looked up on back press to find the review fragment.
     */
    private static final String REVIEW_TAG = "review";

    @BindView(R2.id.rcv_group_statistics)
    RecyclerView mGroupStatistics;

    @BindView(R2.id.fl_layered_review_fragment_layout)
    FrameLayout mLayeredReviewFragmentLayout;

    private TeLayeredStatisticsPresenter mPresenter;

    private TeLayeredStatisticsAdapter mTeLayeredStatisticsAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.teacher_layered_statistics_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initPresenters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and dropped along with the screen.
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }

    }

    @Override
    public void initViews() {
    }

    @Override
    public void onBackPressed() {
        // Back press only removes the review fragment when one is attached; super is never called,
        // so this never closes the screen.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        TeLayeredReviewFragment fragment = (TeLayeredReviewFragment) fm.findFragmentByTag(REVIEW_TAG);
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    @Override
    public void initPresenters() {
        // The guard keeps a repeated call from creating a second presenter or requesting the board
        // again.
        if (mPresenter == null) {
            mPresenter = new TeLayeredStatisticsPresenter(this);
            mPresenter.init();
            mPresenter.requestStatisticsBoard();
        }
    }

    @Override
    public void requestStatisticsBoardSuccess(List<RightRatioEntity> rightRatioList) {
        // A null list leaves the screen without an adapter.
        if (rightRatioList != null) {
            mTeLayeredStatisticsAdapter = new TeLayeredStatisticsAdapter(rightRatioList, this);
            mTeLayeredStatisticsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked statistic's group id is matched against the exercises of the
                    // practice held in LocalPracticeInfoManager. Each match reports the event and
                    // opens the review screen with that exercise under "layeredPractice".
                    for (ExerciseEntity exerciseEntity: LocalPracticeInfoManager.sPracticeEntity.getExercises()){
                        if (rightRatioList.get(position).getGroupId().equals(exerciseEntity.getGroupId())) {
                            SE_classroom.reportD01020311(exerciseEntity.getGroupId());
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("layeredPractice", exerciseEntity);
                            ARouter.getInstance()
                                    .build("/teacher_classroom/practice/review/PracticeReviewActivity")
                                    .withBundle("BUNDLE_DATA", bundle)
                                    .navigation();
                        }
                    }
                }
            });
            // Groups are laid out in a horizontal row.
            if (null != mGroupStatistics) {
                LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
                mGroupStatistics.setLayoutManager(manager);
                mGroupStatistics.setAdapter(mTeLayeredStatisticsAdapter);
            }
        }

    }
    @Override
    public void requestStatisticsBoardError() {
        Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void finishPractice() {
        // Screen recording is stopped first; finishToActivity with false closes the activities
        // above ClassBeginActivity but keeps that activity itself.
        ScreenRecorderManager.getInstance().destroy();
        ActivityUtils.finishToActivity(ClassBeginActivity.class, false);
    }

    @OnClick(R2.id.bt_back)
    public void onViewClicked() {
        // The screen does not close here; closing happens in the finishPractice contract callback.
        mPresenter.publishPracticeEnd();
    }
}
