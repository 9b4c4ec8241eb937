/*
 * Finds nine views by id and stores them in the fields of a PreviewTaskActivity; unbind sets the
 * same fields back to null. The one-argument constructor searches the activity window's decor
 * view, and the two-argument one searches any root it is given. Every lookup is required, so a
 * missing id or a view of the wrong type fails at bind time. unbind may run only once.
 */
package com.pingan.education.parent.preview.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class PreviewTaskActivity_ViewBinding implements Unbinder {
  private PreviewTaskActivity target;

  @UiThread
  public PreviewTaskActivity_ViewBinding(PreviewTaskActivity target) {
    // The decor view is the root of the whole window, so ids in the content layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewTaskActivity_ViewBinding(PreviewTaskActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception raised when the view is missing or is not of
    // the given class.
    target.mCtbLayout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'mCtbLayout'", CommonTitleBar.class);
    target.mCompLl = Utils.findRequiredViewAsType(source, R.id.ll_comp_view, "field 'mCompLl'", LinearLayout.class);
    target.mTaskProcessLl = Utils.findRequiredViewAsType(source, R.id.ll_task_process, "field 'mTaskProcessLl'", LinearLayout.class);
    target.mStudentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'mStudentCountTv'", TextView.class);
    target.mFinishedPb = Utils.findRequiredViewAsType(source, R.id.pb_percent_finish, "field 'mFinishedPb'", ProgressBar.class);
    target.mDeadlineTv = Utils.findRequiredViewAsType(source, R.id.tv_deadline_time, "field 'mDeadlineTv'", TextView.class);
    target.mFinishedPerTv = Utils.findRequiredViewAsType(source, R.id.tv_fini_percent, "field 'mFinishedPerTv'", TextView.class);
    target.mGvPreview = Utils.findRequiredViewAsType(source, R.id.cv_preview, "field 'mGvPreview'", GridView.class);
    target.mFinishStudentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_finish_student, "field 'mFinishStudentCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewTaskActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the activity reference so this binding no longer holds the activity.
    this.target = null;

    target.mCtbLayout = null;
    target.mCompLl = null;
    target.mTaskProcessLl = null;
    target.mStudentCountTv = null;
    target.mFinishedPb = null;
    target.mDeadlineTv = null;
    target.mFinishedPerTv = null;
    target.mGvPreview = null;
    target.mFinishStudentCountTv = null;
  }
}
