/*
 * Binds the statistics screen's views to fields of a TeLayeredStatisticsActivity and routes the
 * finish button to its onViewClicked method, and unbind undoes both. The constructor looks views
 * up by id, so it must run after the layout is set, and unbind may be called only once.
 */
package com.pingan.education.classroom.teacher.practice.layered.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class TeLayeredStatisticsActivity_ViewBinding implements Unbinder {
  private TeLayeredStatisticsActivity target;

  /**
   * Kept so that unbind can take the click listener off the finish button.
   */
  private View view7f0c0079;

  @UiThread
  public TeLayeredStatisticsActivity_ViewBinding(TeLayeredStatisticsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeLayeredStatisticsActivity_ViewBinding(final TeLayeredStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, so a layout change fails here
    // and not later.
    target.mGroupStatistics = Utils.findRequiredViewAsType(source, R.id.rcv_group_statistics, "field 'mGroupStatistics'", RecyclerView.class);
    target.mLayeredReviewFragmentLayout = Utils.findRequiredViewAsType(source, R.id.fl_review_container, "field 'mLayeredReviewFragmentLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'onViewClicked'");
    view7f0c0079 = view;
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
    TeLayeredStatisticsActivity target = this.target;
    // A second unbind fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupStatistics = null;
    target.mLayeredReviewFragmentLayout = null;

    view7f0c0079.setOnClickListener(null);
    view7f0c0079 = null;
  }
}
