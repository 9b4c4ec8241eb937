/*
 * Connects a RunRandomQaViewStub's fields to views in its inflated layout, and clears them again.
 * The constructor finds the stop/restart button and the card grid by id, and fails if either is
 * missing or has the wrong type. unbind() nulls both fields.
 */
package com.pingan.education.classroom.teacher.tool.randomqa;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.tool.view.RandomStuCardGridView;

public class StudentExtractActivity$RunRandomQaViewStub_ViewBinding implements Unbinder {
  private StudentExtractActivity.RunRandomQaViewStub target;

  @UiThread
  public StudentExtractActivity$RunRandomQaViewStub_ViewBinding(StudentExtractActivity.RunRandomQaViewStub target,
      View source) {
    this.target = target;

    target.btn_stop_restart = Utils.findRequiredViewAsType(source, R.id.btn_random_qa_stop_restart, "field 'btn_stop_restart'", Button.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.random_qa_gridview, "field 'mGridView'", RandomStuCardGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentExtractActivity.RunRandomQaViewStub target = this.target;
    // A second unbind is rejected, because the target reference was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_stop_restart = null;
    target.mGridView = null;
  }
}
