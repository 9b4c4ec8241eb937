/*
 * Finds the six views that UnifiedRankActivity marks with @BindView and stores them in its fields,
 * then nulls those fields on unbind. Each lookup asks for a specific id and type, so a missing or
 * wrongly typed view throws an error naming the field. The two-argument constructor binds against
 * any root view. The one-argument form uses the activity window's decor view.
 */
package com.pingan.education.classroom.student.practice.unified.unifiedrank;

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

public class UnifiedRankActivity_ViewBinding implements Unbinder {
  private UnifiedRankActivity target;

  @UiThread
  public UnifiedRankActivity_ViewBinding(UnifiedRankActivity target) {
    // The decor view is the root of the whole window, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnifiedRankActivity_ViewBinding(UnifiedRankActivity target, View source) {
    this.target = target;

    // Only the @BindView fields are set here. Plain fields such as mSubjectiveCountTextView stay
    // untouched.
    target.mSubjectiveLayout = Utils.findRequiredViewAsType(source, R.id.fl_subjective_only,
        "field 'mSubjectiveLayout'", RelativeLayout.class);
    target.mRankSummaryTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_rank_summary,
        "field 'mRankSummaryTitleTextView'", TextView.class);
    target.mRankListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvl_rank_list,
        "field 'mRankListRecyclerView'", RecyclerView.class);
    target.mRankListLayout = Utils.findRequiredViewAsType(source, R.id.rl_rank_list,
        "field 'mRankListLayout'", RelativeLayout.class);
    target.mSnowView = Utils.findRequiredViewAsType(source, R.id.sv_snowview,
        "field 'mSnowView'", SnowView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout,
        "field 'mTopLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnifiedRankActivity target = this.target;
    // Unbinding a second time throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference to the activity is dropped before its fields are cleared, so this binding no
    // longer holds the activity.
    this.target = null;

    // After unbind these view fields are null, so the activity must not use them again.
    target.mSubjectiveLayout = null;
    target.mRankSummaryTitleTextView = null;
    target.mRankListRecyclerView = null;
    target.mRankListLayout = null;
    target.mSnowView = null;
    target.mTopLayout = null;
  }
}
