/*
 * Shows a finished practice's report. onViewCreated reads the practice uid, sets up a five-column
 * grid and starts the presenter, which can read the uid back through getUid and hands the question
 * list to showData. showData counts right, wrong and half-right answers, works out the score and
 * fills the grid. Tapping a cell opens the homework detail page at that question.
 */
package com.pingan.education.homework.student.exerciseReport;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.homework.HomeworkApi;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.ExerciseReport;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.detail.WorkDetailActivity;
import com.pingan.education.homework.student.exerciseReport.adapter.ExerciseReportAdapter;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;

import java.util.List;

/**
 * The report of a finished practice (extra WORK_EXERCISE_UID): the score, how many questions were
 * right, wrong and half right, and one numbered cell a question (green, red or orange) that opens
 * the question's explanation on the homework page.
 */
@Route(path = HomeworkApi.PAGE_HOMEWORK_EXERCISE_REPORT_PATH)
public class ExerciseReportActivity extends BaseActivity implements ExerciseReportContract.View {
    /**
     * Tolerance used when comparing the double answer results with 1 and 0.
     */
    private static final double EPSILON = 1e-6;

    CommonTitleBar mCtbTitle;
    TextView mTvWrong;
    TextView mTvRight;
    TextView mTvHalf;
    TextView mTvType;
    RecyclerView mRvWorkList;
    TextView mTvMyScore;
    RelativeLayout mRlContent;
    ImageView mIv;

    private ExerciseReportContract.Presenter mPresenter;
    private ExerciseReportAdapter mAdapter;
    private String mUid;

    @Override
    protected int getContentViewId() {
        return R.layout.homework_exercise_report_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // Read before the presenter starts, since getUid hands it out.
        mUid = getIntent().getStringExtra(WorkDetailActivity.WORK_EXERCISE_UID);
        mAdapter = new ExerciseReportAdapter(R.layout.homework_exercise_report_item);
        mRvWorkList.setLayoutManager(new GridLayoutManager(this, 5));
        mRvWorkList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ExerciseReport.Entity.Body body = (ExerciseReport.Entity.Body) adapter.getItem(position);
            // The cell's position goes along as the exercise index, so the detail page opens on
            // that question with the same practice uid.
            ARouter.getInstance().build(HomeworkApi.PAGE_HOMEWORK_DETAIL_PATH)
                    .withInt(HomeworkApi.WORK_TYPE, WorkType.WORK_EXERCISE_REPORT.ordinal())
                    .withString(WorkDetailActivity.WORK_ITEM_ID, body.getQid())
                    .withInt(WorkDetailActivity.WORK_EXERCISE_INDEX, position)
                    .withString(WorkDetailActivity.WORK_EXERCISE_UID, mUid)
                    .navigation();
        });
        // Created only after the adapter and list are ready, as fetchData may end in showData.
        mPresenter = new ExerciseReportPresenter(this);
        mPresenter.init();
        mPresenter.fetchData();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showData(List<ExerciseReport.Entity.Body> body) {
        // With no questions, only the empty view shows and the counters keep whatever they held.
        if (body == null || body.isEmpty()) {
            mRlContent.setVisibility(View.VISIBLE);
            mRvWorkList.setVisibility(View.GONE);
            return;
        }
        mRlContent.setVisibility(View.GONE);
        mRvWorkList.setVisibility(View.VISIBLE);
        int right = 0;
        int wrong = 0;
        double total = 0;
        for (ExerciseReport.Entity.Body item : body) {
            total += item.getAnswerResult();
            // A result within EPSILON of 1 counts as right, within EPSILON of 0 as wrong, and
            // anything else as half right.
            if (Math.abs(1.0d - item.getAnswerResult()) <= EPSILON) {
                right++;
            } else if (Math.abs(item.getAnswerResult()) <= EPSILON) {
                wrong++;
            }
        }
        mTvRight.setText(String.valueOf(right));
        mTvWrong.setText(String.valueOf(wrong));
        // Half right is whatever is left; for results 1, 0 and 0.5 the three counts are 1, 1 and
        // 1.
        mTvHalf.setText(String.valueOf(body.size() - right - wrong));
        mTvType.setText(getString(R.string.homework_exercise_report_count, body.size()));
        // The score is the mean result as a rounded percent: results 1, 0 and 0.5 total 1.5, and
        // 1.5 * 100 / 3 gives 50.
        mTvMyScore.setText(String.valueOf(Math.round(total * 100 / body.size())));
        mAdapter.setNewData(body);
    }

    @Override
    public String getUid() {
        return mUid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped last, after the base class's own teardown.
        mPresenter.destroy();
    }
}
