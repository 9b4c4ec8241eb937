/*
 * Sets the activity's annotated view fields from views looked up by id under a root view, and
 * routes clicks on the unfinished button to onUnFinishedData. The one-argument constructor uses
 * the window's decor view as that root. unbind nulls every field and removes the click listener,
 * and may run only once.
 */
package com.pingan.education.student.preclass.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.widget.CustomPagerView;
import com.pingan.education.student.preclass.widget.SubjectTabBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PreviewHistoryActivity_ViewBinding implements Unbinder {
  private PreviewHistoryActivity target;

  private View view7f0a0223;

  @UiThread
  public PreviewHistoryActivity_ViewBinding(PreviewHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewHistoryActivity_ViewBinding(final PreviewHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout change shows up at bind time.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContentLayout'", RelativeLayout.class);
    target.mSubjectTabBar = Utils.findRequiredViewAsType(source, R.id.tb_subject, "field 'mSubjectTabBar'", SubjectTabBar.class);
    view = Utils.findRequiredView(source, R.id.tv_unfinished, "field 'mUnFinishedButton' and method 'onUnFinishedData'");
    target.mUnFinishedButton = Utils.castView(view, R.id.tv_unfinished, "field 'mUnFinishedButton'", TextView.class);
    view7f0a0223 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap does not toggle the filter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnFinishedData();
      }
    });
    target.mContentPagerView = Utils.findRequiredViewAsType(source, R.id.cpv_content, "field 'mContentPagerView'", CustomPagerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewHistoryActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mSubjectTabBar = null;
    target.mUnFinishedButton = null;
    target.mContentPagerView = null;
    target.mSmartRefreshLayout = null;

    view7f0a0223.setOnClickListener(null);
    view7f0a0223 = null;
  }
}
