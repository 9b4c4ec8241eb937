/*
 * Connects a GetScoreDifficultyChartView to its RecyclerView. Construction looks up the required
 * view by id in the source view and stores it on the target's field. unbind clears that field and
 * the stored target, so unbind can succeed only once.
 */
package com.pingan.education.examination.single.view.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.examination.R;

public class GetScoreDifficultyChartView_ViewBinding implements Unbinder {
  private GetScoreDifficultyChartView target;

  @UiThread
  public GetScoreDifficultyChartView_ViewBinding(GetScoreDifficultyChartView target) {
    // The single-argument form searches the target itself, so the RecyclerView must be found
    // inside the chart view's own tree.
    this(target, target);
  }

  @UiThread
  public GetScoreDifficultyChartView_ViewBinding(GetScoreDifficultyChartView target, View source) {
    this.target = target;

    target.rvGetScoreAverage = Utils.findRequiredViewAsType(source, R.id.rv_get_score_average, "field 'rvGetScoreAverage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetScoreDifficultyChartView target = this.target;
    // A second call fails here because the first call already set the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGetScoreAverage = null;
  }
}
