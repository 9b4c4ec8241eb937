/*
 * Connects PhoneModifyActivity's fields and click handler to views in the inflated layout, and
 * undoes that link on unbind. The constructor looks up btn_confirm, tv_change_phone_curr and
 * iv_title_bar_left and fails if any of them is missing. It routes clicks on the button and on the
 * back arrow to onIvTitleBarLeftClicked. unbind clears all of this and may be called only once.
 */
package com.pingan.education.portalp.phone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;

public class PhoneModifyActivity_ViewBinding implements Unbinder {
  private PhoneModifyActivity target;

  private View viewConfirm;

  private View viewTitleBarLeft;

  @UiThread
  public PhoneModifyActivity_ViewBinding(PhoneModifyActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneModifyActivity_ViewBinding(final PhoneModifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onIvTitleBarLeftClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap makes only one call to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvTitleBarLeftClicked(p0);
      }
    });
    target.tvChangePhoneCurr = Utils.findRequiredViewAsType(source, R.id.tv_change_phone_curr, "field 'tvChangePhoneCurr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onIvTitleBarLeftClicked'");
    viewTitleBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvTitleBarLeftClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneModifyActivity target = this.target;
    // A second unbind fails fast instead of clearing references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.tvChangePhoneCurr = null;

    // Removing the listeners lets the views drop their reference back to the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}
