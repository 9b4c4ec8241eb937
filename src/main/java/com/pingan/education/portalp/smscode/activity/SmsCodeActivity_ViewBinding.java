/*
 * Binds the views of SmsCodeActivity's layout by id into the activity's fields through
 * ButterKnife's Utils helpers, and wires input and click events back to the activity's methods.
 * The constructor finds each required view, casts it where a typed field is needed, and attaches a
 * TextWatcher or a DebouncingOnClickListener. Views that carry listeners are also kept in this
 * object's own fields, so that unbind can detach exactly those listeners later. unbind must run at
 * most once after binding: it clears the activity's fields, removes every listener, and throws if
 * called again.
 */
package com.pingan.education.portalp.smscode.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.portal.base.view.SpEditText;

public class SmsCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SmsCodeActivity target;

  /**
   * Kept only so unbind can remove etSmsCodeTextWatcher from the same view it was added to.
   */
  private View etSmsCodeView;

  private TextWatcher etSmsCodeTextWatcher;

  private View tvGetSmsCodeView;

  private View llSmsCodeView;

  private View ivCustomTbLeftView;

  /**
   * With no explicit root, lookups start from the window's decor view, so every id below must
   * exist somewhere in the activity's window.
   */
  @UiThread
  public SmsCodeActivity_ViewBinding(SmsCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsCodeActivity_ViewBinding(final SmsCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string is only used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode' and method 'smsCodeAfterTextChanged'");
    target.etSmsCode = Utils.castView(view, R.id.et_sms_code, "field 'etSmsCode'", SpEditText.class);
    etSmsCodeView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are left empty, so
    // the activity sees the whole edited text once per change.
    etSmsCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
        target.smsCodeAfterTextChanged(p1);
      }
    };
    ((TextView) view).addTextChangedListener(etSmsCodeTextWatcher);
    // Six TextViews plus a result label are bound as fields only, with no listeners, so unbind has
    // nothing to detach for them.
    target.tvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_number1, "field 'tvNumber1'", TextView.class);
    target.tvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_number2, "field 'tvNumber2'", TextView.class);
    target.tvNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_number3, "field 'tvNumber3'", TextView.class);
    target.tvNumber4 = Utils.findRequiredViewAsType(source, R.id.tv_number4, "field 'tvNumber4'", TextView.class);
    target.tvNumber5 = Utils.findRequiredViewAsType(source, R.id.tv_number5, "field 'tvNumber5'", TextView.class);
    target.tvNumber6 = Utils.findRequiredViewAsType(source, R.id.tv_number6, "field 'tvNumber6'", TextView.class);
    target.tvGetSmsResult = Utils.findRequiredViewAsType(source, R.id.tv_get_sms_result, "field 'tvGetSmsResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onSmsCodeClicked'");
    target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
    tvGetSmsCodeView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a fast double tap calls onSmsCodeClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmsCodeClicked(p0);
      }
    });
    // The layout container shares the same handler as tv_get_sms_code; the clicked view is passed
    // through so the activity can tell the sources apart.
    view = Utils.findRequiredView(source, R.id.ll_sms_code, "field 'llSmsCode' and method 'onSmsCodeClicked'");
    target.llSmsCode = Utils.castView(view, R.id.ll_sms_code, "field 'llSmsCode'", LinearLayout.class);
    llSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmsCodeClicked(p0);
      }
    });
    // This view is not stored in the activity, only in ivCustomTbLeftView, because its listener
    // must still be cleared in unbind.
    view = Utils.findRequiredView(source, R.id.iv_custom_tb_left, "method 'onSmsCodeClicked'");
    ivCustomTbLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmsCodeClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsCodeActivity target = this.target;
    // The target is nulled before anything else, so a repeated call fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout.
    target.etSmsCode = null;
    target.tvNumber1 = null;
    target.tvNumber2 = null;
    target.tvNumber3 = null;
    target.tvNumber4 = null;
    target.tvNumber5 = null;
    target.tvNumber6 = null;
    target.tvGetSmsResult = null;
    target.tvGetSmsCode = null;
    target.llSmsCode = null;

    ((TextView) etSmsCodeView).removeTextChangedListener(etSmsCodeTextWatcher);
    // Dropping the watcher reference after removing it releases the anonymous class, which holds a
    // reference to the activity.
    etSmsCodeTextWatcher = null;
    etSmsCodeView = null;
    // Clearing each click listener breaks the link from the view back to the activity through the
    // anonymous listener.
    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
    llSmsCodeView.setOnClickListener(null);
    llSmsCodeView = null;
    ivCustomTbLeftView.setOnClickListener(null);
    ivCustomTbLeftView = null;
  }
}
