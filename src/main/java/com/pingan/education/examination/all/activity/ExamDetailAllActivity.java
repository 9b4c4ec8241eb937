/*
 * Shows the all-subject report of one exam: the total-score pie with class and grade averages and
 * maxima, the class/grade score-band chart, the average chart, the class/grade rank-rate chart per
 * subject, the score per subject and the overview sentence. Route extras give the exam; the
 * presenter asks for every figure with the all-subject id and pushes each result into its view as
 * it arrives. Class data is shown first in the two class/grade charts; their tabs switch to grade.
 */
package com.pingan.education.examination.all.activity;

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
import com.pingan.education.examination.all.data.entity.AllScoreEntity;
import com.pingan.education.examination.all.view.widget.RankChangeLineChartView;
import com.pingan.education.examination.all.view.widget.SubjectScoreChartView;
import com.pingan.education.examination.base.data.entity.BaseDetailEntity;
import com.pingan.education.examination.base.data.entity.DetailScoreEntity;
import com.pingan.education.examination.base.data.entity.RankChangeEntity;
import com.pingan.education.examination.base.data.entity.SectionEntity;
import com.pingan.education.examination.base.util.ExamConstant;
import com.pingan.education.examination.base.view.widget.AverageCoefficientChartView;
import com.pingan.education.examination.base.view.widget.ClassGradeChartView;
import com.pingan.education.examination.base.view.widget.GradeSectionChartView;
import com.pingan.education.examination.base.view.widget.PieChartModeView;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.ClassInfo;

import java.util.List;

/**
 * ARouter opens this activity for this path; ExamDetailAllActivity$$ARouter$$Autowired then copies
 * exam_id and exam_name from the intent.
 */
@Route(path = "/examination/examdetailall/ExamDetailReportAllSubjectActivity/")
public class ExamDetailAllActivity extends BaseActivity implements ExamDetailAllContract.View {
    private static final String TAG = ExamDetailAllActivity.class.getSimpleName();
    /**
     * Any type but 1 gives the average chart the all-subject explanation.
     */
    private static final int HINT_TYPE_ALL = 2;

    @BindView(R2.id.exam_name)
    TextView mExamNameTextView;
    @BindView(R2.id.school_class_name)
    TextView mSchoolClassName;
    /**
     * Its scroll listener closes the explanation popups of the two line chart titles.
     */
    @BindView(R2.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R2.id.pie_chart_view)
    PieChartModeView mPieChartView;
    /**
     * Holds both the class and the grade score bands; which one shows depends on the selected tab.
     */
    @BindView(R2.id.grade_section_chart_view)
    GradeSectionChartView mGradeSectionChartView;
    @BindView(R2.id.average_coefficient_chart_view)
    AverageCoefficientChartView mAverageCoefficientChartView;
    /**
     * Holds the class and the grade rank-rate series; the class reply also builds its subject
     * legend.
     */
    @BindView(R2.id.rank_change_chart_view)
    RankChangeLineChartView mRankChangeChartView;
    @BindView(R2.id.all_subject_score)
    SubjectScoreChartView mSubjectScoreChartView;
    @BindView(R2.id.over_view)
    TextView mOverView;
    /**
     * Stays hidden after hideOverView until overview text arrives.
     */
    @BindView(R2.id.over_view_parent)
    LinearLayout mOverViewParent;

    /**
     * Null when the intent carries no exam_id extra, since getStringExtra returns null then; the
     * presenter receives it as is.
     */
    @Autowired(name = "exam_id")
    String mExamId;
    @Autowired(name = "exam_name")
    String mExamName;

    /**
     * Created in onCreate and released in onDestroy.
     */
    private ExamDetailAllContract.Presenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.exam_detail_all_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Route extras are injected in super.onCreate, so the exam id is known here.
        mPresenter = new ExamDetailAllPresenter(this, this, mExamId, ExamConstant.ALL_SUBJECT_ID);
        // The presenter's replies come back through the set* methods below, each writing into one
        // bound chart or text view.
        mPresenter.init();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Runs once the layout exists, because initView writes into the bound views.
        initView();
    }

    private void initView() {
        String schoolName = UserCenter.getUserInfo().getCorpName();
        String className = UserCenter.getClassInfo().getClassName();
        // A parent has no school of their own: school and class come from the supervised child.
        if (TextUtils.isEmpty(schoolName)) {
            schoolName = UserCenter.getChildInfo(SwitchChildManager.getInstance().getSuperviseChildId()).getCorpName();
            List<ClassInfo> classInfoList = UserCenter.getChildInfo(SwitchChildManager.getInstance().getSuperviseChildId()).getClassInfoList();
            // A supervised child without classes keeps the class name read from
            // UserCenter.getClassInfo.
            if (classInfoList != null && classInfoList.size() > 0) {
                className = classInfoList.get(0).getClassName();
            }
        }
        mExamNameTextView.setText(mExamName);
        // School and class are separated by three carriage-return characters; String.format writes
        // "null" for a null name.
        mSchoolClassName.setText(String.format("%s\r\r\r%s", schoolName, className));
        mRankChangeChartView.getLineChartTitle().setOnClickImage(this);
        mAverageCoefficientChartView.getLineChartTitle().setOnClickImage(this);
        mAverageCoefficientChartView.setHitTitile(HINT_TYPE_ALL);
        // Any scroll closes both explanation popups, so an opened explanation does not stay over
        // content moving under it.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mAverageCoefficientChartView.getLineChartTitle().hideExplanationView();
                mRankChangeChartView.getLineChartTitle().hideExplanationView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards a destroy that comes before the presenter was created.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void setScoreDetailView(DetailScoreEntity data) {
        // The pie takes the lost score, the full marks and the student's score, in that order; the
        // info rows get the class and grade averages and maxima.
        mPieChartView.setValue(data.getLoseScore(), data.getFullMarks(), data.getSubjectScore());
        mPieChartView.setInfoData(data.getClassAvgScore(), data.getGradeAvgScore(), data.getClassMaxScore(), data.getGradeMaxScore());
    }

    @Override
    public void setAverageCoefficientView(BaseDetailEntity data) {
        // X labels, points and the y range are set first; invalidate then redraws the combined
        // chart once with all of them.
        mAverageCoefficientChartView.setXValue(data.getXPoint());
        mAverageCoefficientChartView.setPoints(data.getPoints());
        mAverageCoefficientChartView.setAxisLeft(data.getMaxYvalue(), data.getMinYvalue());
        mAverageCoefficientChartView.getCombinedChart().invalidate();
    }

    @Override
    public void setClassRankChangeView(RankChangeEntity data) {
        // The subject legend is the same for class and grade, so it is built from the class reply.
        mRankChangeChartView.initSubjectName(data.getSubjectList());
        mRankChangeChartView.setClassData(data.getXPoint(), data.getPoints(), data.getMaxYvalue(), data.getMinYvalue());
        // Only the class reply selects a tab, so a grade reply arriving later fills its series
        // without moving the view away from class.
        mRankChangeChartView.selectBtn(ClassGradeChartView.TYPE_CLASS);
    }

    @Override
    public void setGradeRankChangeView(RankChangeEntity data) {
        // Fills the grade series without selecting its tab.
        mRankChangeChartView.setGradleData(data.getXPoint(), data.getPoints(), data.getMaxYvalue(), data.getMinYvalue());
    }

    @Override
    public void setAllScoreView(AllScoreEntity data) {
        // Same order as the average chart: labels, points, y range, then one redraw.
        mSubjectScoreChartView.setXValue(data.getXPoint());
        mSubjectScoreChartView.setPoints(data.getPoints());
        mSubjectScoreChartView.setAxisLeft(data.getMaxYvalue(), data.getMinYvalue());
        mSubjectScoreChartView.getCombinedChart().invalidate();
    }

    @Override
    public void setClassSectionView(SectionEntity data) {
        // The student's own band is marked per series, here for class.
        mGradeSectionChartView.setScorePoint(data.getMyPoint(), ClassGradeChartView.TYPE_CLASS);
        mGradeSectionChartView.setClassData(data.getXPoint(), data.getPoints(), data.getMaxYvalue(), data.getMinYvalue());
        // Shows the class bands first, as the rank-rate chart does.
        mGradeSectionChartView.selectBtn(ClassGradeChartView.TYPE_CLASS);
    }

    @Override
    public void setGradeSectionView(SectionEntity data) {
        // Marks the student's band in the grade series; the tab stays where it is.
        mGradeSectionChartView.setScorePoint(data.getMyPoint(), ClassGradeChartView.TYPE_GRADES);
        mGradeSectionChartView.setGradleData(data.getXPoint(), data.getPoints(), data.getMaxYvalue(), data.getMinYvalue());
    }

    @Override
    public void setSetOverViewText(String text) {
        // The overview block is made visible each time text comes, undoing an earlier
        // hideOverView.
        mOverViewParent.setVisibility(View.VISIBLE);
        mOverView.setText(text);
    }

    @Override
    public void hideOverView() {
        mOverViewParent.setVisibility(View.GONE);
    }
}
