/*
 * Binds ExamListQueryActivity's title bar, exam list and refresh layout by id (the form
 * ButterKnife's processor writes) and clears them on unbind.
 */
package com.pingan.education.examination.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.examination.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Built for one ExamListQueryActivity; holds it until unbind.
 */
public class ExamListQueryActivity_ViewBinding implements Unbinder {
  private ExamListQueryActivity target;

  @UiThread
  public ExamListQueryActivity_ViewBinding(ExamListQueryActivity target) {
    // Searches the whole window's decor view, so the ids must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamListQueryActivity_ViewBinding(ExamListQueryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // naming the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.rvExamQuery = Utils.findRequiredViewAsType(source, R.id.rv_exam_query, "field 'rvExamQuery'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamListQueryActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // activity.
    this.target = null;

    target.titleBar = null;
    target.rvExamQuery = null;
    target.refreshLayout = null;
  }
}
