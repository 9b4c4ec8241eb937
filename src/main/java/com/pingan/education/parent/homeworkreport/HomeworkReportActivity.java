/*
 * Builds the adapter for the per-question rows and creates the presenter. Then loadReport reads
 * the homework id and the child's first class, and fires two presenter requests with the same
 * arguments. The presenter answers through updateReport or updateReportFail for the summary area,
 * and through updateAnalysisList or updateAnalysisFail for the question list. Each pair shows and
 * hides only its own layouts, so the two halves succeed or fail independently and may arrive in
 * either order.
 */
package com.pingan.education.parent.homeworkreport;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.parent.R;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.data.preference.ModulePreference;
import com.pingan.education.parent.data.api.Analysis;
import com.pingan.education.parent.data.api.Report;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.ClassInfo;
import com.pingan.education.user.data.entity.UserInfo;
import com.pingan.education.utils.CommonUtils;
import com.pingan.education.utils.IsNullUtils;
import com.pingan.education.widget.chart.Category;
import com.pingan.education.widget.chart.LineChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业报告：how the supervised child did in one marked homework (level, correct rate, rank in the
 * class and the class's level spread) and how the class did on each question. Opened with a
 * Bundle "bundle" holding the homeworkId.
 */
@Route(path = "/module/homeworkreport/", name = "作业报告页面")
public class HomeworkReportActivity extends BaseActivity implements HomeworkReportContract.View {

    /**
     * Report and analysis are asked for with the questions' details and the child's answers.
     */
    private static final int LOAD_DETAIL = 1;
    /**
     * Equal to LOAD_DETAIL. Both flags go, in this order, to getReport and to getAnalysisList.
     */
    private static final int LOAD_ANSWER = 1;

    @BindView(R.id.ctb_layout)
    CommonTitleBar ctb_layout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycleView;
    @BindView(R.id.line_char_view)
    LineChartView mLineChartView;
    @BindView(R.id.rl_homework_empty)
    RelativeLayout mRlHomeworkEmpty;
    @BindView(R.id.rl_homework_chart_view)
    RelativeLayout mRlHomeworkChartView;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.tv_question_count)
    TextView mTvQuestionCount;
    @BindView(R.id.tv_rank_num)
    TextView mTvRankNum;
    @BindView(R.id.tv_rank_desc)
    TextView mTvRankDesc;
    @BindView(R.id.tv_rank_num_unit)
    TextView mTvRankNumUnit;
    @BindView(R.id.tv_student_count)
    TextView mTvStudentCount;
    @BindView(R.id.rl_analysis)
    RelativeLayout mRlAnalysis;
    @BindView(R.id.tv_rank_num_same)
    TextView mTvRankNumSame;
    @BindView(R.id.rl_main_layout)
    RelativeLayout mainLayout;

    /**
     * Created in onViewCreated and destroyed in onDestroy. It calls back into this activity
     * through HomeworkReportContract.View.
     */
    private HomeworkReportContract.Presenter mPresenter;
    /**
     * Fed only by updateAnalysisList, with one row per question.
     */
    private BaseQuickAdapter<Analysis.Entity.QustionAnalysis, BaseViewHolder> mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.parent_homework_report_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        ctb_layout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new BaseQuickAdapter<Analysis.Entity.QustionAnalysis, BaseViewHolder>(R.layout.homework_report_analysis_item) {
            @Override
            protected void convert(BaseViewHolder helper, Analysis.Entity.QustionAnalysis item) {
                // The sort id, type name and correct-student count each pass through
                // CommonUtils.checkNull before they are formatted into the row.
                helper.setText(R.id.tv_sort, getString(R.string.homework_report_question_sort, CommonUtils.checkNull(item.getSortId())));
                helper.setText(R.id.tv_type_name, CommonUtils.checkNull(item.getTypeName()));
                helper.setText(R.id.tv_correct_count, getString(R.string.homework_report_correct_students,
                        CommonUtils.checkNull(item.getCorrectStudentCount())));
                // answerResult is the child's own result on the question: 1 right, anything else not.
                boolean right = item.getAnswerResult() != null && item.getAnswerResult() == 1;
                helper.setText(R.id.tv_answer_result, right ? R.string.homework_report_answer_right : R.string.homework_report_answer_wrong);
                // Colour follows the same test as the text: _66CE77 when the result is 1, _FF5D5D
                // otherwise.
                helper.setTextColor(R.id.tv_answer_result, ContextCompat.getColor(mContext, right ? R.color._66CE77 : R.color._FF5D5D));
            }
        };
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(mAdapter);

        mPresenter = new HomeworkReportPresenter(this);
        // The presenter is initialised before loadReport, because both requests go through it.
        mPresenter.init();
        loadReport();
    }

    private void loadReport() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle or its key the id stays null, the preference below is not written,
        // and the requests still go out with a null id.
        String homeworkId = bundle == null ? null : bundle.getString("homeworkId");
        String childId = SwitchChildManager.getInstance().getSuperviseChildId();
        // The home page's "homework report" entry opens the child's current report: the last one
        // opened (ModulePreference, key child id + HOMEWORK_REPORT).
        if (!IsNullUtils.isNull(homeworkId)) {
            // The child id is part of the key, so each child keeps its own last report.
            new ModulePreference().setData(childId + ModulePreference.HOMEWORK_REPORT, homeworkId);
        }
        UserInfo child = UserCenter.getChildInfo(childId);
        String corpId = child == null ? null : child.getCorpId();
        String classId = null;
        long gradeId = 0;
        long segmentId = 0;
        // Only the first class of the child is used. With no child or no classes, classId stays
        // null and gradeId and segmentId stay 0.
        if (child != null && !IsNullUtils.isNull(child.getClassInfoList())) {
            ClassInfo classInfo = child.getClassInfoList().get(0);
            classId = classInfo.getClassId();
            gradeId = classInfo.getGradeId();
            segmentId = classInfo.getSegmentId();
        }
        // The summary and the per-question analysis are requested separately. Each reply updates
        // only its own part of the screen.
        mPresenter.getReport(homeworkId, LOAD_DETAIL, LOAD_ANSWER, childId, classId, corpId, gradeId, segmentId);
        mPresenter.getAnalysisList(homeworkId, LOAD_DETAIL, LOAD_ANSWER, childId, classId, corpId, gradeId, segmentId);
    }

    @Override
    public void updateReport(Report.Entity report) {
        mRlHomeworkEmpty.setVisibility(View.GONE);
        // On success the empty layout is swapped for the chart layout.
        mRlHomeworkChartView.setVisibility(View.VISIBLE);
        mTvLevel.setText(CommonUtils.checkNull(report.getLevel()));
        // The rate is a fraction scaled to a whole percent: 0.857 becomes 85.7 and rounds to 86.
        mTvPercent.setText(getString(R.string.homework_report_percent, Math.round(report.getCorrectRate() * 100)));
        mTvQuestionCount.setText(getString(R.string.homework_report_question_count,
                CommonUtils.checkNull(report.getCorrectQuestionsCount()), CommonUtils.checkNull(report.getTotalQuestionsCount())));
        mTvRankNum.setText(String.valueOf(report.getRanking()));
        mTvRankNumUnit.setText(R.string.homework_report_rank_unit);
        mTvStudentCount.setText(getString(R.string.homework_report_student_count, report.getTotalStudentsCount()));
        // The rank is told against the last marked homework: up, down or the same place.
        int last = report.getLastRanking();
        // Worked cases: last 0 (no earlier ranking) or equal to the current rank shows "same".
        // Last 5 with rank 3 shows up by 2. Last 2 with rank 4 shows down by 2.
        if (last <= 0 || last == report.getRanking()) {
            mTvRankDesc.setText(R.string.homework_report_rank_same);
        } else if (last > report.getRanking()) {
            mTvRankDesc.setText(getString(R.string.homework_report_rank_up, last - report.getRanking()));
        } else {
            mTvRankDesc.setText(getString(R.string.homework_report_rank_down, report.getRanking() - last));
        }
        mTvRankNumSame.setText(getString(R.string.homework_report_beyond, report.getBeyond()));

        // The four level counts go to the chart in the fixed order A+, A, A-, B. Reordering these
        // lines reorders the chart.
        List<Category> levels = new ArrayList<>();
        levels.add(new Category(report.getaPlusCount(), "A+", 0));
        levels.add(new Category(report.getaCount(), "A", 0));
        levels.add(new Category(report.getaMinusCount(), "A-", 0));
        levels.add(new Category(report.getbCount(), "B", 0));
        mLineChartView.setData(levels);
    }

    @Override
    public void updateReportFail(String msg) {
        mRlHomeworkChartView.setVisibility(View.GONE);
        mRlHomeworkEmpty.setVisibility(View.VISIBLE);
        // A null or empty message hides the chart without a toast.
        if (!IsNullUtils.isNull(msg)) {
            toastMessage(msg);
        }
    }

    @Override
    public void updateAnalysisList(List<Analysis.Entity.QustionAnalysis> analysisList) {
        // A null or empty list hides the whole analysis section rather than showing an empty list.
        if (IsNullUtils.isNull(analysisList)) {
            mRlAnalysis.setVisibility(View.GONE);
            return;
        }
        mRlAnalysis.setVisibility(View.VISIBLE);
        // setNewData replaces any earlier rows instead of appending.
        mAdapter.setNewData(analysisList);
    }

    @Override
    public void updateAnalysisFail(String msg) {
        // The failure message is not shown; the section is just hidden.
        mRlAnalysis.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run when onViewCreated never created the presenter.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
