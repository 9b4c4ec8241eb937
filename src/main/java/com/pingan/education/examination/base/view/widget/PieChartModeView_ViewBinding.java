/*
 * ButterKnife binding for PieChartModeView. The constructor looks up each bound id under source,
 * checks its type and stores it into the view's package-private fields. unbind clears those
 * fields, and only one unbind is allowed.
 */
package com.pingan.education.examination.base.view.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.pingan.education.examination.R;

public class PieChartModeView_ViewBinding implements Unbinder {
  private PieChartModeView target;

  @UiThread
  public PieChartModeView_ViewBinding(PieChartModeView target) {
    // The view itself is the search root.
    this(target, target);
  }

  @UiThread
  public PieChartModeView_ViewBinding(PieChartModeView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
    target.tvClassScoreAvg = Utils.findRequiredViewAsType(source, R.id.tv_class_score_avg, "field 'tvClassScoreAvg'", TextView.class);
    target.tvSchoolScoreAvg = Utils.findRequiredViewAsType(source, R.id.tv_school_score_avg, "field 'tvSchoolScoreAvg'", TextView.class);
    target.tvClassTopScore = Utils.findRequiredViewAsType(source, R.id.tv_class_top_score, "field 'tvClassTopScore'", TextView.class);
    target.tvSchoolTopScore = Utils.findRequiredViewAsType(source, R.id.tv_school_top_score, "field 'tvSchoolTopScore'", TextView.class);
    target.cltTitle = Utils.findRequiredViewAsType(source, R.id.clt_title, "field 'cltTitle'", LineChartTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PieChartModeView target = this.target;
    // A second unbind fails, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPieChart = null;
    target.tvClassScoreAvg = null;
    target.tvSchoolScoreAvg = null;
    target.tvClassTopScore = null;
    target.tvSchoolTopScore = null;
    target.cltTitle = null;
  }
}
