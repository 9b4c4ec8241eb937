/*
 * Binds a SelectNumViewStub to its inflated layout. It sets the start button and number picker
 * fields, and routes start-button clicks to onClickStartRandomQa. unbind() clears the fields and
 * detaches the listener, and throws if it is called again.
 */
package com.pingan.education.classroom.teacher.tool.randomqa;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.view.widget.wheelpicker.pick.NumberPicker;

public class StudentExtractActivity$SelectNumViewStub_ViewBinding implements Unbinder {
  private StudentExtractActivity.SelectNumViewStub target;

  private View startRandomQaView;

  @UiThread
  public StudentExtractActivity$SelectNumViewStub_ViewBinding(final StudentExtractActivity.SelectNumViewStub target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_random_qa_start, "field 'btnstartrandomqa' and method 'onClickStartRandomQa'");
    target.btnstartrandomqa = Utils.castView(view, R.id.btn_random_qa_start, "field 'btnstartrandomqa'", Button.class);
    // Kept so that unbind can remove the click listener from the same view.
    startRandomQaView = view;
    // The debouncing listener passes each accepted click to onClickStartRandomQa, which forwards
    // the picker's stored count to requestskipRandomSelectStudents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartRandomQa();
      }
    });
    target.view_number_picker = Utils.findRequiredViewAsType(source, R.id.view_number_picker, "field 'view_number_picker'", NumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentExtractActivity.SelectNumViewStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnstartrandomqa = null;
    target.view_number_picker = null;

    startRandomQaView.setOnClickListener(null);
    startRandomQaView = null;
  }
}
