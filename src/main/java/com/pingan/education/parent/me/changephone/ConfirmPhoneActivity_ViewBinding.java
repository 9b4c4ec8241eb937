/*
 * Finds the views of ConfirmPhoneActivity under a root view, stores them in the activity's fields
 * and hooks the two click methods through debouncing listeners. The one-argument constructor uses
 * the window's decor view as that root. unbind undoes all of this and may run only once per
 * binding.
 */
package com.pingan.education.parent.me.changephone;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public class ConfirmPhoneActivity_ViewBinding implements Unbinder {
  private ConfirmPhoneActivity target;

  /**
   * Keeps the change-phone button so unbind can detach its listener after the activity's own field
   * has been cleared.
   */
  private View view2131492972;

  private View view2131493209;

  @UiThread
  public ConfirmPhoneActivity_ViewBinding(ConfirmPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPhoneActivity_ViewBinding(final ConfirmPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvNowPhone = Utils.findRequiredViewAsType(source, R.id.tv_now_phone, "field 'tvNowPhone'", TextView.class);
    // findRequiredView fails at bind time when the layout lacks the id, so the layout must contain
    // btn_change_phone, tv_now_phone and iv_custom_tb_left.
    view = Utils.findRequiredView(source, R.id.btn_change_phone, "field 'btnChangePhone' and method 'onViewClicked'");
    target.btnChangePhone = Utils.castView(view, R.id.btn_change_phone, "field 'btnChangePhone'", Button.class);
    view2131492972 = view;
    // Both handlers go through DebouncingOnClickListener, so a fast double tap does not open the
    // change screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_custom_tb_left, "method 'onIvTitleBarLeftClicked'");
    view2131493209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvTitleBarLeftClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPhoneActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNowPhone = null;
    target.btnChangePhone = null;

    view2131492972.setOnClickListener(null);
    view2131492972 = null;
    view2131493209.setOnClickListener(null);
    view2131493209 = null;
  }
}
