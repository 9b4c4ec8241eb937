/*
 * Binds the class report list's title bar to ClassReportMainActivity's field and clears it again,
 * as ButterKnife's generator writes such a class. unbind may run only once.
 */
package com.pingan.education.classroom.classreport.report.teacher.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class ClassReportMainActivity_ViewBinding implements Unbinder {
  private ClassReportMainActivity target;

  @UiThread
  public ClassReportMainActivity_ViewBinding(ClassReportMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassReportMainActivity_ViewBinding(ClassReportMainActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.class_report_title_bar, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassReportMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
