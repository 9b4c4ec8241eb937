/*
 * Connects a StartViewStub to the start layout by finding the number picker and the start button.
 * No listener is set here because the holder subscribes to start-button clicks itself, with a
 * throttle.
 */
package com.pingan.education.classroom.teacher.tool.answer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.view.widget.wheelpicker.pick.NumberPicker;
import com.pingan.education.ui.widget.ShapeTextView;

public class AnswerActivity$StartViewStub_ViewBinding implements Unbinder {
  private AnswerActivity.StartViewStub target;

  @UiThread
  public AnswerActivity$StartViewStub_ViewBinding(AnswerActivity.StartViewStub target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated panel.
    target.numberPicker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'numberPicker'", NumberPicker.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", ShapeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity.StartViewStub target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberPicker = null;
    target.btnStart = null;
  }
}
