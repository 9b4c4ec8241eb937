/*
 * Connects ClassReportDetailActivity's wv_layout and title_bar views to its fields and clears them
 * on unbind.
 */
package com.pingan.education.classroom.classreport.report.detail;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class ClassReportDetailActivity_ViewBinding implements Unbinder {
  private ClassReportDetailActivity target;

  @UiThread
  public ClassReportDetailActivity_ViewBinding(ClassReportDetailActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassReportDetailActivity_ViewBinding(ClassReportDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has another type.
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
    target.classReportTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'classReportTitleBar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassReportDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewLayout = null;
    target.classReportTitleBar = null;
  }
}
