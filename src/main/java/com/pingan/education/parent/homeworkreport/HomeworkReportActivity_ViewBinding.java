/*
 * Connects HomeworkReportActivity's fields, including the title bar, list, line chart, empty and
 * chart panels and the rank and score texts, to the views in its layout, and clears them again.
 * The one-argument constructor searches the activity's whole window; the two-argument one searches
 * any given root view. unbind nulls every field set by the constructor and can run only once per
 * binding.
 */
package com.pingan.education.parent.homeworkreport;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.widget.chart.LineChartView;

public class HomeworkReportActivity_ViewBinding implements Unbinder {
  private HomeworkReportActivity target;

  @UiThread
  public HomeworkReportActivity_ViewBinding(HomeworkReportActivity target) {
    // The window's decor view is the root of the activity's full view tree, so every id in the
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkReportActivity_ViewBinding(HomeworkReportActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the named class, so
    // a layout without one of these views fails as soon as it is bound.
    target.ctb_layout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'ctb_layout'", CommonTitleBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
    target.mLineChartView = Utils.findRequiredViewAsType(source, R.id.line_char_view, "field 'mLineChartView'", LineChartView.class);
    target.mRlHomeworkEmpty = Utils.findRequiredViewAsType(source, R.id.rl_homework_empty, "field 'mRlHomeworkEmpty'", RelativeLayout.class);
    target.mRlHomeworkChartView = Utils.findRequiredViewAsType(source, R.id.rl_homework_chart_view, "field 'mRlHomeworkChartView'", RelativeLayout.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
    target.mTvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'mTvQuestionCount'", TextView.class);
    target.mTvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'mTvRankNum'", TextView.class);
    target.mTvRankDesc = Utils.findRequiredViewAsType(source, R.id.tv_rank_desc, "field 'mTvRankDesc'", TextView.class);
    target.mTvRankNumUnit = Utils.findRequiredViewAsType(source, R.id.tv_rank_num_unit, "field 'mTvRankNumUnit'", TextView.class);
    target.mTvStudentCount = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'mTvStudentCount'", TextView.class);
    target.mRlAnalysis = Utils.findRequiredViewAsType(source, R.id.rl_analysis, "field 'mRlAnalysis'", RelativeLayout.class);
    target.mTvRankNumSame = Utils.findRequiredViewAsType(source, R.id.tv_rank_num_same, "field 'mTvRankNumSame'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.rl_main_layout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkReportActivity target = this.target;
    // target is nulled first, so a repeated unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctb_layout = null;
    target.mRecycleView = null;
    target.mLineChartView = null;
    target.mRlHomeworkEmpty = null;
    target.mRlHomeworkChartView = null;
    target.mTvLevel = null;
    target.mTvPercent = null;
    target.mTvQuestionCount = null;
    target.mTvRankNum = null;
    target.mTvRankDesc = null;
    target.mTvRankNumUnit = null;
    target.mTvStudentCount = null;
    target.mRlAnalysis = null;
    target.mTvRankNumSame = null;
    target.mainLayout = null;
  }
}
