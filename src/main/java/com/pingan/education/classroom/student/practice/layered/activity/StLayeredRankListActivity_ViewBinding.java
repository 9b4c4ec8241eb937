/*
 * Looks up the rank screen's six views by id and assigns them to the activity's fields. unbind()
 * sets them back to null. A missing id or a wrong view type fails at bind time, so the layout must
 * keep every one of these ids.
 */
package com.pingan.education.classroom.student.practice.layered.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.croomreview.widget.SnowView;

public class StLayeredRankListActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared by unbind(). A null value marks a binding that has
   * already been released.
   */
  private StLayeredRankListActivity target;

  @UiThread
  public StLayeredRankListActivity_ViewBinding(StLayeredRankListActivity target) {
    // Searches from the window's decor view, which only contains these views after the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StLayeredRankListActivity_ViewBinding(StLayeredRankListActivity target, View source) {
    this.target = target;

    target.mSubjectiveLayout = Utils.findRequiredViewAsType(source, R.id.fl_subjective_only, "field 'mSubjectiveLayout'", RelativeLayout.class);
    target.mRankSummaryTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_rank_summary, "field 'mRankSummaryTitleTextView'", TextView.class);
    target.mRankListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvl_rank_list, "field 'mRankListRecyclerView'", RecyclerView.class);
    target.mRankListLayout = Utils.findRequiredViewAsType(source, R.id.rl_rank_list, "field 'mRankListLayout'", RelativeLayout.class);
    // The binding requires the snow view to be in the layout, but the activity still null-checks
    // mSnowView because unbind() clears it.
    target.mSnowView = Utils.findRequiredViewAsType(source, R.id.sv_snowview, "field 'mSnowView'", SnowView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'mTopLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StLayeredRankListActivity target = this.target;
    // Unbinding twice throws, which flags a duplicate release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, and any later callback that uses them
    // must check for that.
    target.mSubjectiveLayout = null;
    target.mRankSummaryTitleTextView = null;
    target.mRankListRecyclerView = null;
    target.mRankListLayout = null;
    target.mSnowView = null;
    target.mTopLayout = null;
  }
}
