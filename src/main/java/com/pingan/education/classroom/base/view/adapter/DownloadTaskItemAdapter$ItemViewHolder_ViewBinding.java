/*
 * Fills each view field of a DownloadTaskItemAdapter.ItemViewHolder from its row view, and clears
 * the same fields again on unbind. The constructor looks up every field by resource id and
 * type-checks it. A missing view or a view of another class raises an error that names the field.
 * unbind nulls the fields and may be called only once for each binding.
 */
package com.pingan.education.classroom.base.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.widget.ProgressBarView;

public class DownloadTaskItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private DownloadTaskItemAdapter.ItemViewHolder target;

  @UiThread
  public DownloadTaskItemAdapter$ItemViewHolder_ViewBinding(DownloadTaskItemAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The string argument is the field name used in the error message when the id is absent or its
    // view has a different class.
    target.taskNameTv = Utils.findRequiredViewAsType(source, R.id.task_name_tv, "field 'taskNameTv'", TextView.class);
    target.taskStatusTv = Utils.findRequiredViewAsType(source, R.id.task_status_tv, "field 'taskStatusTv'", TextView.class);
    target.taskPb = Utils.findRequiredViewAsType(source, R.id.task_pb, "field 'taskPb'", ProgressBarView.class);
    target.taskActionBtn = Utils.findRequiredViewAsType(source, R.id.task_action_btn, "field 'taskActionBtn'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.single_delete_btn, "field 'deleteBtn'", ImageView.class);
    target.totalFileSize = Utils.findRequiredViewAsType(source, R.id.task_total_file, "field 'totalFileSize'", TextView.class);
    target.progressFileSize = Utils.findRequiredViewAsType(source, R.id.task_progress_tv, "field 'progressFileSize'", TextView.class);
    target.subjectGradeName = Utils.findRequiredViewAsType(source, R.id.subject_grade_name, "field 'subjectGradeName'", TextView.class);
    target.fileSizeLayout = Utils.findRequiredViewAsType(source, R.id.file_size_layout, "field 'fileSizeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadTaskItemAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskNameTv = null;
    target.taskStatusTv = null;
    target.taskPb = null;
    target.taskActionBtn = null;
    target.deleteBtn = null;
    target.totalFileSize = null;
    target.progressFileSize = null;
    target.subjectGradeName = null;
    target.fileSizeLayout = null;
  }
}
