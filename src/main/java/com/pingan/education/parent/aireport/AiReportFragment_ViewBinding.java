/*
 * Binds AiReportFragment's web view container and routes clicks on fl_weekly_report to
 * gotoWeeklyReport; unbind undoes both.
 */
package com.pingan.education.parent.aireport;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public class AiReportFragment_ViewBinding implements Unbinder {
  private AiReportFragment target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View weeklyReportView;

  @UiThread
  public AiReportFragment_ViewBinding(final AiReportFragment target, View source) {
    this.target = target;

    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'mWebViewContainer'", FrameLayout.class);
    weeklyReportView = Utils.findRequiredView(source, R.id.fl_weekly_report, "method 'gotoWeeklyReport'");
    // DebouncingOnClickListener ignores clicks that arrive right after a handled click, so rapid
    // taps open the weekly report or login page once.
    weeklyReportView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoWeeklyReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiReportFragment target = this.target;
    // Throws on a second unbind because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewContainer = null;

    weeklyReportView.setOnClickListener(null);
    weeklyReportView = null;
  }
}
