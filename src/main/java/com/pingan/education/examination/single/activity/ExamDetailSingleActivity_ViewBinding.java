/*
 * Binds the views of the single-subject exam detail screen to the fields of an
 * ExamDetailSingleActivity and later releases them. The constructor looks up each view by resource
 * id under a root view, casts it to the field's type and assigns it to the activity. unbind()
 * nulls the same fields and forgets the activity. It may run only once per binding, and it must
 * come after construction.
 */
package com.pingan.education.examination.single.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.examination.R;
import com.pingan.education.examination.base.view.widget.AverageCoefficientChartView;
import com.pingan.education.examination.base.view.widget.GradeSectionChartView;
import com.pingan.education.examination.base.view.widget.PieChartModeView;
import com.pingan.education.examination.single.view.widget.ExamAnswerSituation;
import com.pingan.education.examination.single.view.widget.GetScoreDifficultyChartView;
import com.pingan.education.examination.single.view.widget.KnowledgeManagementView;
import com.pingan.education.examination.single.view.widget.SingleRankChangeLineChartView;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class ExamDetailSingleActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; it is set to null by unbind(), which is how a second unbind
   * is detected.
   */
  private ExamDetailSingleActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public ExamDetailSingleActivity_ViewBinding(ExamDetailSingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamDetailSingleActivity_ViewBinding(ExamDetailSingleActivity target, View source) {
    // Keeps the activity so unbind() can later clear the same fields it fills here.
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field if the id is absent
    // under source or the view is not of the given class, so the layout must contain every one of
    // these ids.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mExamNameTextView = Utils.findRequiredViewAsType(source, R.id.exam_name, "field 'mExamNameTextView'", TextView.class);
    target.mSchoolClassName = Utils.findRequiredViewAsType(source, R.id.school_class_name, "field 'mSchoolClassName'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mPieChartView = Utils.findRequiredViewAsType(source, R.id.pie_chart_view, "field 'mPieChartView'", PieChartModeView.class);
    target.mGradeSectionChartView = Utils.findRequiredViewAsType(source, R.id.grade_section_chart_view, "field 'mGradeSectionChartView'", GradeSectionChartView.class);
    target.mAverageCoefficientChartView = Utils.findRequiredViewAsType(source, R.id.average_coefficient_chart_view, "field 'mAverageCoefficientChartView'", AverageCoefficientChartView.class);
    target.mRankChangeChartView = Utils.findRequiredViewAsType(source, R.id.rank_change_chart_view, "field 'mRankChangeChartView'", SingleRankChangeLineChartView.class);
    target.mScoreDifficultyChartView = Utils.findRequiredViewAsType(source, R.id.get_score_difficulty_chart_view, "field 'mScoreDifficultyChartView'", GetScoreDifficultyChartView.class);
    target.mKnowledgePointView = Utils.findRequiredViewAsType(source, R.id.knowledge_point_view, "field 'mKnowledgePointView'", KnowledgeManagementView.class);
    target.mExamAnswerView = Utils.findRequiredViewAsType(source, R.id.exam_answer_view, "field 'mExamAnswerView'", ExamAnswerSituation.class);
    target.mOverView = Utils.findRequiredViewAsType(source, R.id.over_view, "field 'mOverView'", TextView.class);
    target.mOverViewParent = Utils.findRequiredViewAsType(source, R.id.over_view_parent, "field 'mOverViewParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the field can be cleared before the views are released.
    ExamDetailSingleActivity target = this.target;
    // A second unbind() call finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference set in the constructor, so the activity no longer holds views
    // after unbinding.
    target.mTitleBar = null;
    target.mExamNameTextView = null;
    target.mSchoolClassName = null;
    target.mScrollView = null;
    target.mPieChartView = null;
    target.mGradeSectionChartView = null;
    target.mAverageCoefficientChartView = null;
    target.mRankChangeChartView = null;
    target.mScoreDifficultyChartView = null;
    target.mKnowledgePointView = null;
    target.mExamAnswerView = null;
    target.mOverView = null;
    target.mOverViewParent = null;
  }
}
