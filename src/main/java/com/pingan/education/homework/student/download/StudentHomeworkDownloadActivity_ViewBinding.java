/*
 * Wires the download activity's views and clicks: a constructor finds six views under a root view,
 * stores them in the activity's fields, and gives the select-all and delete text views a click
 * listener that calls the activity's onViewClicked. unbind reverses this and may run only once per
 * binding.
 */
package com.pingan.education.homework.student.download;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class StudentHomeworkDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fields; it is set to null there, which is how a second unbind is
   * caught.
   */
  private StudentHomeworkDownloadActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View viewSelectAll;

  private View viewDelete;

  @UiThread
  public StudentHomeworkDownloadActivity_ViewBinding(StudentHomeworkDownloadActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentHomeworkDownloadActivity_ViewBinding(final StudentHomeworkDownloadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.student_homework_edit_select_all, "field 'mStudentHomeworkEditSelectAll' and method 'onViewClicked'");
    target.mStudentHomeworkEditSelectAll = Utils.castView(view, R.id.student_homework_edit_select_all, "field 'mStudentHomeworkEditSelectAll'", TextView.class);
    viewSelectAll = view;
    // Both buttons share one handler, so onViewClicked must tell them apart by the clicked view.
    // The debouncing listener drops a click that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_homework_edit_delete, "field 'mStudentHomeworkEditDelete' and method 'onViewClicked'");
    target.mStudentHomeworkEditDelete = Utils.castView(view, R.id.student_homework_edit_delete, "field 'mStudentHomeworkEditDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStudentHomeworkEditContainer = Utils.findRequiredView(source, R.id.student_homework_edit_container, "field 'mStudentHomeworkEditContainer'");
    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.student_homework_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.student_homework_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHomeworkDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails the check above and throws.
    this.target = null;

    target.mStudentHomeworkEditSelectAll = null;
    target.mStudentHomeworkEditDelete = null;
    target.mStudentHomeworkEditContainer = null;
    target.mCommonTitleBar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listeners releases the anonymous handlers, which hold the activity as their
    // captured target.
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
