/*
 * Binds the podium screen's summary text, medal image, rank text, header layout and snow view to
 * the activity's fields, and sets all five back to null on unbind. Every lookup is required, so a
 * missing id or a view of the wrong type fails at bind time rather than later in
 * requestPoduinSuccess.
 */
package com.pingan.education.classroom.student.practice.layered.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.croomreview.widget.SnowView;

public class StLayeredPodiumActivity_ViewBinding implements Unbinder {
  private StLayeredPodiumActivity target;

  @UiThread
  public StLayeredPodiumActivity_ViewBinding(StLayeredPodiumActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StLayeredPodiumActivity_ViewBinding(StLayeredPodiumActivity target, View source) {
    this.target = target;

    target.mPersonRankSummary = Utils.findRequiredViewAsType(source, R.id.tv_person_rank_summary, "field 'mPersonRankSummary'", TextView.class);
    target.mRankTitle = Utils.findRequiredViewAsType(source, R.id.tv_rank_title, "field 'mRankTitle'", ImageView.class);
    target.mPersonRankIndex = Utils.findRequiredViewAsType(source, R.id.tv_person_rank_index, "field 'mPersonRankIndex'", TextView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.mSnowView = Utils.findRequiredViewAsType(source, R.id.sv_snowview, "field 'mSnowView'", SnowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StLayeredPodiumActivity target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonRankSummary = null;
    target.mRankTitle = null;
    target.mPersonRankIndex = null;
    target.mTopLayout = null;
    target.mSnowView = null;
  }
}
