/*
 * Binds the activity's annotated view fields and its click handler to views found under a source
 * view, and clears them again on unbind. The one-argument constructor searches the window's decor
 * view. Each lookup is required, so a missing or wrongly typed view fails during binding rather
 * than later. The collect button gets a debouncing listener that calls onViewClicked.
 */
package com.pingan.education.classroom.teacher.practice.layered.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class TeLayeredRankActivity_ViewBinding implements Unbinder {
  private TeLayeredRankActivity target;

  /**
   * The button is kept so that unbind can remove the listener from the same view.
   */
  private View view2131492982;

  @UiThread
  public TeLayeredRankActivity_ViewBinding(TeLayeredRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeLayeredRankActivity_ViewBinding(final TeLayeredRankActivity target, View source) {
    this.target = target;

    View view;
    target.mStudentAnswersDoneCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_answer_done, "field 'mStudentAnswersDoneCountTextView'", TextView.class);
    target.mGroupListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_group_rank, "field 'mGroupListRecyclerView'", RecyclerView.class);
    target.mUfoImageView = Utils.findRequiredViewAsType(source, R.id.iv_ufo, "field 'mUfoImageView'", ImageView.class);
    target.mChampionBoardLayout = Utils.findRequiredViewAsType(source, R.id.rl_rank_champion, "field 'mChampionBoardLayout'", RelativeLayout.class);
    target.mChampionHeaderView = Utils.findRequiredViewAsType(source, R.id.giv_rank_champion_header, "field 'mChampionHeaderView'", ImageView.class);
    target.mChampionNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_rank_champion, "field 'mChampionNameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_collect_practice, "method 'onViewClicked'");
    view2131492982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeLayeredRankActivity target = this.target;
    // Unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the views after unbinding.
    target.mStudentAnswersDoneCountTextView = null;
    target.mGroupListRecyclerView = null;
    target.mUfoImageView = null;
    target.mChampionBoardLayout = null;
    target.mChampionHeaderView = null;
    target.mChampionNameTextView = null;

    view2131492982.setOnClickListener(null);
    view2131492982 = null;
  }
}
