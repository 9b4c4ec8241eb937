/*
 * Binds HomeworkScoreActivity's annotated fields to views looked up by id under a root view, and
 * attaches debounced click listeners to the two help controls, both of which call onViewClicked.
 * The one-argument constructor uses the window's decor view as the root. unbind nulls every bound
 * field, detaches both listeners and drops the target. A second unbind call throws
 * IllegalStateException because the target is already null.
 */
package com.pingan.education.homework.student.score;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeworkScoreActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private HomeworkScoreActivity target;

  /**
   * The help views are kept only so that unbind can detach their listeners.
   */
  private View tvHelp;

  private View ivHelpIcon;

  @UiThread
  public HomeworkScoreActivity_ViewBinding(HomeworkScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkScoreActivity_ViewBinding(final HomeworkScoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from the root or the view has another type, and the
    // message names the field.
    target.mtvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mtvScore'", TextView.class);
    target.mRecyclerViewScore = Utils.findRequiredViewAsType(source, R.id.recycler_view_score, "field 'mRecyclerViewScore'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mVsNoData = Utils.findRequiredViewAsType(source, R.id.vs_no_data, "field 'mVsNoData'", ViewStub.class);
    target.mVsNoNetwork = Utils.findRequiredViewAsType(source, R.id.vs_no_network, "field 'mVsNoNetwork'", ViewStub.class);
    target.mCtbLayout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'mCtbLayout'", CommonTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    tvHelp = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on help starts the help
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help_icon, "method 'onViewClicked'");
    ivHelpIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeworkScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure partway through still blocks a second
    // unbind.
    this.target = null;

    target.mtvScore = null;
    target.mRecyclerViewScore = null;
    target.mSmartRefreshLayout = null;
    target.mVsNoData = null;
    target.mVsNoNetwork = null;
    target.mCtbLayout = null;

    tvHelp.setOnClickListener(null);
    tvHelp = null;
    ivHelpIcon.setOnClickListener(null);
    ivHelpIcon = null;
  }
}
