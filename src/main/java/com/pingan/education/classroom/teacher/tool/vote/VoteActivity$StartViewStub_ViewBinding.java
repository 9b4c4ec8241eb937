/*
 * Connects a StartViewStub to its inflated start layout by filling the picker, start button and
 * switch fields by id, and unbind sets them back to null. No click listener is set here, because
 * the start button's clicks go through the RxView subscription in the holder.
 */
package com.pingan.education.classroom.teacher.tool.vote;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.view.widget.wheelpicker.pick.NumberPicker;
import com.pingan.education.classroom.teacher.tool.view.SwitchButton;
import com.pingan.education.ui.widget.ShapeTextView;

/**
 * 开始投票view的数据绑定
 */
public class VoteActivity$StartViewStub_ViewBinding implements Unbinder {
  private VoteActivity.StartViewStub target;

  @UiThread
  public VoteActivity$StartViewStub_ViewBinding(VoteActivity.StartViewStub target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type, so all three fields are
    // non-null once the constructor returns.
    target.numberPicker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'numberPicker'", NumberPicker.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", ShapeTextView.class);
    target.my_switch = Utils.findRequiredViewAsType(source, R.id.my_switch, "field 'my_switch'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteActivity.StartViewStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberPicker = null;
    target.btnStart = null;
    target.my_switch = null;
  }
}
