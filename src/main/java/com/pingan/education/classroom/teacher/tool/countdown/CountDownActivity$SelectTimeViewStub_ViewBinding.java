/*
 * Connects the picking panel's start button, wheel picker and switch to their fields by id and
 * type. The button also gets a click listener that calls onClickStartCountDown. unbind clears the
 * fields and removes that listener, and throws if the binding was already cleared.
 */
package com.pingan.education.classroom.teacher.tool.countdown;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.view.widget.wheelpicker.pick.MinuteAndSecondPicker;
import com.pingan.education.classroom.teacher.tool.view.SwitchButton;

public class CountDownActivity$SelectTimeViewStub_ViewBinding implements Unbinder {
  private CountDownActivity.SelectTimeViewStub target;

  /**
   * Holds the start button only so unbind can remove its click listener later.
   */
  private View view7f0c008b;

  @UiThread
  public CountDownActivity$SelectTimeViewStub_ViewBinding(final CountDownActivity.SelectTimeViewStub target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_countdown_start, "field 'btnstartcountdown' and method 'onClickStartCountDown'");
    target.btnstartcountdown = Utils.castView(view, R.id.btn_countdown_start, "field 'btnstartcountdown'", Button.class);
    view7f0c008b = view;
    // The debouncing listener merges rapid repeat taps into one, so a double tap does not call
    // onClickStartCountDown twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickStartCountDown();
      }
    });
    target.view_minuteandsecond_picker = Utils.findRequiredViewAsType(source, R.id.view_minuteandsecond_picker, "field 'view_minuteandsecond_picker'", MinuteAndSecondPicker.class);
    target.my_switch = Utils.findRequiredViewAsType(source, R.id.my_switch, "field 'my_switch'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownActivity.SelectTimeViewStub target = this.target;
    // Clearing target first makes a second unbind fail instead of detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnstartcountdown = null;
    target.view_minuteandsecond_picker = null;
    target.my_switch = null;

    // The listener keeps a reference to target, so it is removed before the button reference is
    // dropped.
    view7f0c008b.setOnClickListener(null);
    view7f0c008b = null;
  }
}
