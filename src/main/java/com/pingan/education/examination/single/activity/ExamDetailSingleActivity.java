/*
 * Shows a single-subject exam report made of a score pie, class and grade section charts, an
 * average-coefficient chart, a rank-change chart, answer situation, a score-difficulty chart,
 * knowledge points and an optional official comment. Route extras fill the exam, subject and
 * paper-map fields, and onCreate builds the presenter, which then pushes results through the
 * set/show/hide view callbacks. Changing subject through the title dialog, or retrying through the
 * default button, calls resetSubject with the subject id and whether that subject lacks a paper
 * value. The scroll view is hidden for network errors and shown again when the failed and empty
 * states are cleared.
 */
package com.pingan.education.examination.single.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.examination.R;
import com.pingan.education.examination.R2;
import com.pingan.education.examination.answer.data.api.GetExamAnswerApi;
import com.pingan.education.examination.base.data.entity.BaseDetailEntity;
import com.pingan.education.examination.base.data.entity.DetailScoreEntity;
import com.pingan.education.examination.base.data.entity.RankChangeEntity;
import com.pingan.education.examination.base.data.entity.SectionEntity;
import com.pingan.education.examination.base.view.dialog.SelectSubjectDialog;
import com.pingan.education.examination.base.view.widget.AverageCoefficientChartView;
import com.pingan.education.examination.base.view.widget.GradeSectionChartView;
import com.pingan.education.examination.base.view.widget.PieChartModeView;
import com.pingan.education.examination.main.data.entity.ExamEntity;
import com.pingan.education.examination.single.data.entity.KnowledgePoint;
import com.pingan.education.examination.single.view.widget.ExamAnswerSituation;
import com.pingan.education.examination.single.view.widget.GetScoreDifficultyChartView;
import com.pingan.education.examination.single.view.widget.KnowledgeManagementView;
import com.pingan.education.examination.single.view.widget.SingleRankChangeLineChartView;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.ClassInfo;

import java.util.HashMap;
import java.util.List;

@Route(path = "/examination/examdetailsingle/ExamDetailReportSingleSubjectActivity/")
public class ExamDetailSingleActivity extends BaseActivity implements ExamDetailSingleContract.View {
    private static final String TAG = ExamDetailSingleActivity.class.getSimpleName();
    @BindView(R2.id.pie_chart_view)
    PieChartModeView mPieChartView;
    @BindView(R2.id.grade_section_chart_view)
    GradeSectionChartView mGradeSectionChartView;
    @BindView(R2.id.average_coefficient)
    AverageCoefficientChartView mAverageCoefficientChartView;
    @BindView(R2.id.rank_change_score_point_chart_view)
    SingleRankChangeLineChartView mRankChangeChartView;
    @BindView(R2.id.exam_answer_view)
    ExamAnswerSituation mExamAnswerView;
    @BindView(R2.id.scoredifficulty_chart_View)
    GetScoreDifficultyChartView mScoreDifficultyChartView;
    @BindView(R2.id.knowledge_point_view)
    KnowledgeManagementView mKnowledgePointView;
    @BindView(R2.id.tv_exam_name)
    TextView mExamNameTextView;
    @BindView(R2.id.tv_school_class_name)
    TextView mSchoolClassName;
    @BindView(R2.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R2.id.tv_official_comment)
    TextView mOverView;
    @BindView(R2.id.ll_official_comment)
    LinearLayout mOverViewParent;

    @BindView(R2.id.common_title_bar)
    CommonTitleBar mTitleBar;
    @Autowired(name = "exam_id")
    String mExamId;
    @Autowired(name = "exam_name")
    String mExamName;
    @Autowired(name = "subject_name")
    String mSubjectName;
    @Autowired(name = "subject_id")
    String mSubjectId;
    /**
     * Parsed from a JSON string extra only when a SerializationService is registered; otherwise it
     * stays null and the subject dialog is built with null.
     */
    @Autowired(name = "single_subject_list")
    List<ExamEntity.SubjectList> examSubjectList;

    /**
     * Maps subject id to a paper value. A missing or empty value marks the subject as having no
     * paper. It is read with get() without a null check, so the extra must be present.
     */
    @Autowired(name = "subject_papers")
    HashMap<String, String> subjectPapers;
    private ExamDetailSingleContract.Presenter mPresenter;
    private SelectSubjectDialog selectSubjectDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built from the route-filled fields here, so those fields must already
        // be set when onCreate reaches this call.
        initialize();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        initView();
        initClick();
    }

    private void initView() {
        String schoolName = UserCenter.getUserInfo().getCorpName();
        String className = UserCenter.getClassInfo().getClassName();
        // When the logged-in user has no school name, the school comes from the supervised child.
        // The class then comes from the child's first class, or keeps the user's class name if the
        // child has no classes.
        if (TextUtils.isEmpty(schoolName)) {
            schoolName = UserCenter.getChildInfo(SwitchChildManager.getInstance().getSuperviseChildId()).getCorpName();
            List<ClassInfo> classInfoList = UserCenter.getChildInfo(SwitchChildManager.getInstance().getSuperviseChildId()).getClassInfoList();
            if (classInfoList != null && classInfoList.size() > 0) {
                className = classInfoList.get(0).getClassName();
            }
        }
        // The title format receives the subject name, and a trailing drawable with 10 px padding
        // is attached to the same centre text that opens the subject picker.
        mTitleBar.setCenterText(String.format(getResources().getString(R.string.exam_detail_title), mSubjectName));
        mTitleBar.getCenterTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_exam_select_subject, 0);
        mTitleBar.getCenterTextView().setCompoundDrawablePadding(10);
        mExamNameTextView.setText(mExamName);
        // Joins school and class names with three carriage-return characters as the separator.
        mSchoolClassName.setText(String.format("%s\r\r\r%s", schoolName, className));
        mRankChangeChartView.getLineChartTitle().setOnClickImage(this);
        mAverageCoefficientChartView.getLineChartTitle().setOnClickImage(this);
        mAverageCoefficientChartView.setHitTitile(1);
    }

    protected void initClick() {
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll movement hides the explanation popups of both charts whose titles
                // received this activity as their image click target.
                mAverageCoefficientChartView.getLineChartTitle().hideExplanationView();
                mRankChangeChartView.getLineChartTitle().hideExplanationView();
            }
        });
        mTitleBar.getCenterTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectSubjectDialog();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.exam_detail_single_activity;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate ended before the presenter was assigned.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    private void initialize() {
        initPresenter();
    }

    private void initPresenter() {
        // The last argument is true when the current subject has no entry, or an empty entry, in
        // subjectPapers. The same test is repeated in every resetSubject call.
        mPresenter = new ExamDetailSinglePresenter(this, this, mExamId, mSubjectId, TextUtils.isEmpty(subjectPapers.get(mSubjectId)));
        mPresenter.init();
    }

    @Override
    public void setScoreDetailView(DetailScoreEntity detailScoreEntity) {
        // The pie takes lost score, full marks and the subject score, and the info row shows class
        // and grade averages and maxima.
        mPieChartView.setValue(detailScoreEntity.getLoseScore(), detailScoreEntity.getFullMarks(), detailScoreEntity.getSubjectScore());
        mPieChartView.setInfoData(detailScoreEntity.getClassAvgScore(), detailScoreEntity.getGradeAvgScore(), detailScoreEntity.getClassMaxScore(), detailScoreEntity.getGradeMaxScore());
    }

    @Override
    public void setClassSectionView(SectionEntity entity) {
        // Class data goes with key "2" and grade data with key "1". Only the class callback also
        // selects key "2", so the selection follows class data and not grade data.
        mGradeSectionChartView.setScorePoint(entity.getMyPoint(), "2");
        mGradeSectionChartView.setClassData(entity.getXPoint(), entity.getPoints(), entity.getMaxYvalue(), entity.getMinYvalue());
        mGradeSectionChartView.selectBtn("2");
    }

    @Override
    public void setGradeSectionView(SectionEntity entity) {
        mGradeSectionChartView.setScorePoint(entity.getMyPoint(), "1");
        mGradeSectionChartView.setGradleData(entity.getXPoint(), entity.getPoints(), entity.getMaxYvalue(), entity.getMinYvalue());
    }

    @Override
    public void setAverageCoefficientView(BaseDetailEntity entity) {
        mAverageCoefficientChartView.setXValue(entity.getXPoint());
        mAverageCoefficientChartView.setPoints(entity.getPoints());
        mAverageCoefficientChartView.setAxisLeft(entity.getMaxYvalue(), entity.getMinYvalue());
        // Axis, x values and points are set first, and invalidate then asks the combined chart to
        // redraw with them.
        mAverageCoefficientChartView.getCombinedChart().invalidate();
    }

    @Override
    public void setRankChangeView(RankChangeEntity entity) {
        mRankChangeChartView.setXValue(entity.getXPoint());
        mRankChangeChartView.setPoints(entity.getPoints());
        mRankChangeChartView.setAxisLeft(entity.getMaxYvalue(), entity.getMinYvalue());
        mRankChangeChartView.getCombinedChart().invalidate();
    }

    @Override
    public void setExamAnswerView(GetExamAnswerApi.Entity entity) {
        // The answer view also gets exam id, subject id and the subject's paper value, which may
        // be null.
        mExamAnswerView.setData(entity.getList(), mExamId, mSubjectId, subjectPapers.get(mSubjectId));
    }

    @Override
    public void setDifficultyScoreView(BaseDetailEntity entity) {
        mScoreDifficultyChartView.setXValue(entity.getXPoint());
        mScoreDifficultyChartView.setPoints(entity.getPoints());
        mScoreDifficultyChartView.setAxisLeft(entity.getMaxYvalue(), entity.getMinYvalue());
        mScoreDifficultyChartView.getCombinedChart().invalidate();
    }

    @Override
    public void setKnowledgeView(KnowledgePoint entity) {
        mKnowledgePointView.setData(entity.getList());
    }

    @Override
    public void setSetOverViewText(String text) {
        // The whole comment container is made visible because hideOverView hides the container
        // rather than the text.
        mOverViewParent.setVisibility(View.VISIBLE);
        mOverView.setText(text);
    }

    @Override
    public void hideOverView() {
        mOverViewParent.setVisibility(View.GONE);
    }

    @Override
    public void hideKnowledgeAndDifficultyView() {
        mKnowledgePointView.setVisibility(View.GONE);
        mScoreDifficultyChartView.setVisibility(View.GONE);
    }

    @Override
    public void showKnowledgeAndDifficultyView() {
        mKnowledgePointView.setVisibility(View.VISIBLE);
        mScoreDifficultyChartView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkErrorView() {
        super.showNetworkErrorView();
        // Null-checked because the base class may call this before the scroll view is bound.
        if (mScrollView != null) {
            mScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideEmptyAndFailed() {
        super.hideEmptyAndFailed();
        if (mScrollView != null) {
            mScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Retry reloads the subject currently selected, with the same no-paper flag used
                // at start-up.
                mPresenter.resetSubject(mSubjectId,
                        TextUtils.isEmpty(subjectPapers.get(mSubjectId)));
            }
        };
    }

    @Override
    public void showSelectSubjectDialog() {
        // The dialog is created once with the subject list and current id. Later openings only
        // move its selection to the current subject before showing.
        if (selectSubjectDialog == null) {
            selectSubjectDialog = new SelectSubjectDialog(this, examSubjectList, mSubjectId, new SelectSubjectDialog.OnItemClickListener() {
                @Override
                public void onItemClick(ExamEntity.SubjectList mSubject, int postion) {
                    // Picking the subject already shown only closes the dialog. Otherwise the id
                    // changes, the presenter reloads, the title shows the new name and the page
                    // scrolls back to the top.
                    if (!mSubject.getSubjectId().equals(mSubjectId)) {
                        mSubjectId = mSubject.getSubjectId();
                        mPresenter.resetSubject(mSubjectId,
                                TextUtils.isEmpty(subjectPapers.get(mSubjectId)));
                        mTitleBar.setCenterText(String.format(getResources().getString(R.string.exam_detail_title), mSubject.getSubjectName()));
                        mScrollView.scrollTo(0, 0);
                    }
                    selectSubjectDialog.cancel();
                }
            });
        } else {
            selectSubjectDialog.setSelectPosition(mSubjectId);
        }
        selectSubjectDialog.show();
    }
}
