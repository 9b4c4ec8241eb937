/*
 * Shows one exam's scores per subject as a grid of cards (subject, score, class place, grade
 * place), the total over all subjects first, as ScoreQueryPresenter fetches them for the exam id
 * the exam list sends. A subject card opens that subject's report; the total card opens the
 * all-subject report. The presenter only reports failures and the empty case with loading
 * hidden, so the list callback hides it here.
 */
package com.pingan.education.examination.score.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.examination.ExaminationApi;
import com.pingan.education.examination.R;
import com.pingan.education.examination.R2;
import com.pingan.education.examination.base.util.ExamConstant;
import com.pingan.education.examination.base.util.LimitLRForLTUtil;
import com.pingan.education.examination.score.data.entity.ScoreQueryItemEntity;
import com.pingan.education.examination.score.view.adapter.GridSpacingItemDecoration;
import com.pingan.education.examination.score.view.adapter.ScoreQueryAdapter;
import com.pingan.education.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/examination/scorequery/ScoreQueryActivity/")
public class ScoreQueryActivity extends BaseActivity implements ScoreQueryContract.View {
    private static final String TAG = ScoreQueryActivity.class.getSimpleName();
    private static final int SPAN_COUNT = 2;

    @BindView(R2.id.tv_exam_name)
    TextView mExamNameTextView;
    @BindView(R2.id.rv_score_query)
    RecyclerView mRecyclerView;

    @Autowired(name = "exam_id")
    String mExamId;
    @Autowired(name = "exam_name")
    String mExamName;
    /**
     * Subject id to its paper id ("" when the subject has no paper), passed on to the reports.
     */
    @Autowired(name = "subject_papers")
    HashMap<String, String> mSubjectPapers;

    private ScoreQueryContract.Presenter mPresenter;
    private ScoreQueryAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.examination_scorequery_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        initView();
        mPresenter = new ScoreQueryPresenter(this, mExamId);
        mPresenter.init();
        onLoad();
    }

    private void initView() {
        mExamNameTextView.setText(mExamName);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT,
                getResources().getDimensionPixelSize(R.dimen.exam_score_query_spacing), false));
        mAdapter = new ScoreQueryAdapter(R.layout.examination_scorequery_item);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (LimitLRForLTUtil.IsNormalOperation(ExamConstant.BUTTON_THROTTLE_TIME)) {
                    openReport(mAdapter.getItem(position));
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The total row opens the all-subject report; a subject row opens its single-subject report,
     * whose subject picker offers the exam's other subjects (the rows besides the total, sent as
     * JSON objects with subjectId and subjectName).
     */
    private void openReport(ScoreQueryItemEntity item) {
        if (ExamConstant.ALL_SUBJECT_ID.equals(item.getSubjectId())) {
            ARouter.getInstance().build(ExaminationApi.PAGE_EXAM_DETAIL_REPORT_ALL_SUBJECT_MAIN)
                    .withString(ExamConstant.EXAM_ID, mExamId)
                    .withString(ExamConstant.EXAM_NAME, mExamName)
                    .navigation();
        } else {
            List<ScoreQueryItemEntity> subjects = new ArrayList<>();
            for (ScoreQueryItemEntity row : mAdapter.getData()) {
                if (!ExamConstant.ALL_SUBJECT_ID.equals(row.getSubjectId())) {
                    subjects.add(row);
                }
            }
            ARouter.getInstance().build(ExaminationApi.PAGE_EXAM_DETAIL_REPORT_SINGLE_SUBJECT_MAIN)
                    .withString(ExamConstant.EXAM_ID, mExamId)
                    .withString(ExamConstant.EXAM_NAME, mExamName)
                    .withString(ExamConstant.SUBJECT_ID, item.getSubjectId())
                    .withString(ExamConstant.SUBJECT_NAME, item.getSubjectName())
                    .withSerializable(ExamConstant.SUBJECT_PAPERS, mSubjectPapers)
                    .withObject(ExamConstant.SINGLE_SUBJECT_LIST, subjects)
                    .navigation();
        }
    }

    @Override
    public void onLoad() {
        showLoading();
        mPresenter.loadData();
    }

    @Override
    public void refreshData(List<ScoreQueryItemEntity> list) {
        hideLoading();
        mAdapter.setNewData(list);
    }

    @Override
    public void appendData(List<ScoreQueryItemEntity> list) {
        mAdapter.addData(list);
    }

    /**
     * Not paged: an exam's subjects come in one response.
     */
    @Override
    public int pageSize() {
        return 0;
    }

    @Override
    public void pullListFailed(String code, String msg) {
        toastMessage(code + msg);
        showEmpty();
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoad();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mAdapter != null) {
            mAdapter.clearDisposable();
        }
    }
}
