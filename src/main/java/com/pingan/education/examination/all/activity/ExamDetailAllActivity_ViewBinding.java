/*
 * Binds ten views of the all-subjects exam detail screen to fields of the activity, and clears
 * them again. The constructor looks up each id under the source view and assigns the result, while
 * unbind nulls every field and refuses to run twice.
 */
package com.pingan.education.examination.all.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.examination.R;
import com.pingan.education.examination.all.view.widget.RankChangeLineChartView;
import com.pingan.education.examination.all.view.widget.SubjectScoreChartView;
import com.pingan.education.examination.base.view.widget.AverageCoefficientChartView;
import com.pingan.education.examination.base.view.widget.GradeSectionChartView;
import com.pingan.education.examination.base.view.widget.PieChartModeView;

/**
 * Create this only after the layout is inflated, and unbind it at most once.
 */
public class ExamDetailAllActivity_ViewBinding  implements Unbinder {
  private ExamDetailAllActivity target;

  @UiThread
  public ExamDetailAllActivity_ViewBinding(ExamDetailAllActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamDetailAllActivity_ViewBinding(ExamDetailAllActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and it
    // puts the quoted field name into that error message.
    target.mExamNameTextView = Utils.findRequiredViewAsType(source, R.id.exam_name, "field 'mExamNameTextView'", TextView.class);
    target.mSchoolClassName = Utils.findRequiredViewAsType(source, R.id.school_class_name, "field 'mSchoolClassName'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mPieChartView = Utils.findRequiredViewAsType(source, R.id.pie_chart_view, "field 'mPieChartView'", PieChartModeView.class);
    target.mGradeSectionChartView = Utils.findRequiredViewAsType(source, R.id.grade_section_chart_view, "field 'mGradeSectionChartView'", GradeSectionChartView.class);
    target.mAverageCoefficientChartView = Utils.findRequiredViewAsType(source, R.id.average_coefficient_chart_view, "field 'mAverageCoefficientChartView'", AverageCoefficientChartView.class);
    target.mRankChangeChartView = Utils.findRequiredViewAsType(source, R.id.rank_change_chart_view, "field 'mRankChangeChartView'", RankChangeLineChartView.class);
    target.mSubjectScoreChartView = Utils.findRequiredViewAsType(source, R.id.all_subject_score, "field 'mSubjectScoreChartView'", SubjectScoreChartView.class);
    target.mOverView = Utils.findRequiredViewAsType(source, R.id.over_view, "field 'mOverView'", TextView.class);
    target.mOverViewParent = Utils.findRequiredViewAsType(source, R.id.over_view_parent, "field 'mOverViewParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamDetailAllActivity target = this.target;
    // Clearing target first makes a second unbind throw, and CallSuper obliges overriding
    // subclasses to reach this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds the views after unbinding.
    target.mExamNameTextView = null;
    target.mSchoolClassName = null;
    target.mScrollView = null;
    target.mPieChartView = null;
    target.mGradeSectionChartView = null;
    target.mAverageCoefficientChartView = null;
    target.mRankChangeChartView = null;
    target.mSubjectScoreChartView = null;
    target.mOverView = null;
    target.mOverViewParent = null;
  }

}
