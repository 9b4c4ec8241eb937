/*
 * Shows a horizontal podium of group rankings for a layered practice and lets the teacher go on to
 * the practice review screen. onCreate reads a PracticeEntity from the launch Bundle and then
 * creates the presenter. onResume starts a timer through the presenter only when that entity
 * exists, and each tick comes back in doNext, which asks the presenter for the board. The first
 * answer, success or error, stops the timer and publishes the podium topic, so polling ends after
 * one reply.
 */
package com.pingan.education.classroom.teacher.practice.layered.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.data.entity.GroupListRankEntity;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.teacher.practice.common.PracticeTeBaseActivity;
import com.pingan.education.classroom.teacher.practice.layered.adapter.TeLayeredPodiumAdapter;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredPodiumContract;
import com.pingan.education.classroom.teacher.practice.layered.presenter.TeLayeredPodiumPresenter;
import com.pingan.education.core.utils.RxTimerUtils;
import com.pingan.education.teacher.skyeye.SE_classroom;

@Route(path = "/teacher_classroom/practice/layered/TeLayeredPodiumActivity")
public class TeLayeredPodiumActivity extends PracticeTeBaseActivity implements TeLayeredPodiumContract.View, RxTimerUtils.IRxNext {
    private static final String TAG = TeLayeredPodiumActivity.class.getSimpleName();
    /**
     * Key inside the BUNDLE_DATA Bundle under which the PracticeEntity is stored.
     */
    public static final String RANK_DATA = "rank_data";
    /**
     * Intent extra that holds the Bundle read in initViews.
     */
    public static final String BUNDLE_DATA = "bundle_data";
    @BindView(R2.id.rcv_group_podium)
    RecyclerView mGroupPodiumList;
    private TeLayeredPodiumAdapter mTeLayeredPodiumAdapter;
    private TeLayeredPodiumPresenter mTeLayeredPodiumPresenter;
    private Bundle mBundle;
    /**
     * Stays null when the extra or key is missing; onResume then never starts polling, and the
     * statistics button forwards null.
     */
    private PracticeEntity mPracticeEntity;
    @BindView(R2.id.tv_request_error)
    TextView mRequestError;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.teacher_layered_podium_list_activity;
    }

    @Override
    public void initViews() {
        mBundle = getIntent().getBundleExtra(BUNDLE_DATA);
        if (mBundle != null) {
            // Reads only the key inside the Bundle; a missing Bundle leaves the entity null.
            mPracticeEntity = mBundle.getParcelable(RANK_DATA);
        }
    }

    @Override
    public void initPresenter() {
        // Creating, initialising and reporting happen only once per activity instance, even if
        // initPresenter is called again.
        if (mTeLayeredPodiumPresenter == null) {
            mTeLayeredPodiumPresenter = new TeLayeredPodiumPresenter(this);
            mTeLayeredPodiumPresenter.init();
            SE_classroom.reportD01020308();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPracticeEntity != null) {
            // Passes this activity as the IRxNext receiver, so every tick lands in doNext; this
            // runs on each resume, including a return from another screen.
            mTeLayeredPodiumPresenter.timerRequest(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets destroy run only once, for a presenter that was created.
        if (mTeLayeredPodiumPresenter != null) {
            mTeLayeredPodiumPresenter.destroy();
            mTeLayeredPodiumPresenter = null;
        }
    }

    @Override
    public void doNext(Integer number) {
        // The tick value from the timer goes straight into the board request.
        mTeLayeredPodiumPresenter.requestLayeredPodiumBoard(number);
    }

    @Override
    public void requestLayeredPodiumSuccess(GroupListRankEntity entity) {
        mTeLayeredPodiumPresenter.stopTimer();
        mTeLayeredPodiumPresenter.publishLayeredPodiumTopic();
        // The adapter is built only on the first non-null result; a later success does not refresh
        // the list.
        if (entity != null && mTeLayeredPodiumAdapter == null) {
            mTeLayeredPodiumAdapter = new TeLayeredPodiumAdapter(entity.getList(), this);
            // If the list view is not bound, the adapter is kept but nothing is shown.
            if (mGroupPodiumList != null) {
                mGroupPodiumList.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
                mGroupPodiumList.setLayoutManager(manager);
                mGroupPodiumList.setAdapter(mTeLayeredPodiumAdapter);
            }
        }
    }

    @Override
    public void requestLayeredPodiumError() {
        mTeLayeredPodiumPresenter.stopTimer();
        mTeLayeredPodiumPresenter.publishLayeredPodiumTopic();
        // Shows the error text; the list, if shown before, stays as it was.
        mRequestError.setVisibility(View.VISIBLE);
        mTeLayeredPodiumPresenter.stopTimer();
    }

    @OnClick(R2.id.bt_statistics)
    public void onViewClicked() {
        // 统计
        SE_classroom.reportD01020309();
        // Builds a new Bundle with the practice under "layeredPractice" and passes it as
        // "BUNDLE_DATA" with isUnified false; finish then removes this screen once the review
        // screen is opened.
        Bundle bundle = new Bundle();
        bundle.putParcelable("layeredPractice", mPracticeEntity);
        ARouter.getInstance().build("/teacher_classroom/practice/review/PracticeReviewActivity").withBoolean("isUnified", false)
                .withBundle("BUNDLE_DATA", bundle).navigation();
        finish();
    }
}
