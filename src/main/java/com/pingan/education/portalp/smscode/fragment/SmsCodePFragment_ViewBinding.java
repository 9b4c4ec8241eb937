/*
 * Binds SmsCodePFragment's views by id from the root view passed in, and routes text and click
 * events to the fragment's handler methods via ButterKnife's Utils helpers. The phone field
 * forwards both onTextChanged and afterTextChanged, so the fragment can record whether an edit was
 * a deletion before it reformats the number. The code field forwards only afterTextChanged, the
 * password field is bound without listeners, and the get-code button gets a debounced click
 * listener. unbind clears the fragment's fields, detaches every listener it added, and throws if
 * bindings were already cleared.
 */
package com.pingan.education.portalp.smscode.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.portalp.widget.fileteredittext.FilterEditText;

public class SmsCodePFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind so a second call is rejected.
   */
  private SmsCodePFragment target;

  private View etPhoneView;

  private TextWatcher etPhoneTextWatcher;

  private View etSmsCodeView;

  private TextWatcher etSmsCodeTextWatcher;

  private View tvGetSmsCodeView;

  /**
   * There is no single-argument constructor, so the caller must supply the fragment's inflated
   * root view as source.
   */
  @UiThread
  public SmsCodePFragment_ViewBinding(final SmsCodePFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone', method 'phoneTextChanged', and method 'phoneAfterTextChanged'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", FilterEditText.class);
    etPhoneView = view;
    // Android calls onTextChanged before afterTextChanged for each edit, which is the order
    // phoneAfterTextChanged depends on to read the deletion flag.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        target.phoneTextChanged(p1, p2, p3, p4);
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
        target.phoneAfterTextChanged(p1);
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode' and method 'smsCodeAfterTextChanged'");
    target.etSmsCode = Utils.castView(view, R.id.et_sms_code, "field 'etSmsCode'", FilterEditText.class);
    etSmsCodeView = view;
    // Only the final text matters for the code field, so the other two callbacks are left empty.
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
    // The password field has no listener; the fragment reads its text only when the get-code
    // button is clicked.
    target.mEtSmsPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtSmsPwd'", FilterEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onSmsCodeClick'");
    target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
    tvGetSmsCodeView = view;
    // Repeated taps arriving while a click is still being handled are ignored, so one tap sends at
    // most one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmsCodeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsCodePFragment target = this.target;
    // Fails on a repeated call rather than dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etSmsCode = null;
    target.mEtSmsPwd = null;
    target.tvGetSmsCode = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    // Watchers are removed from the same views they were added to, then both references are
    // dropped so the fragment is no longer reachable from them.
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ((TextView) etSmsCodeView).removeTextChangedListener(etSmsCodeTextWatcher);
    etSmsCodeTextWatcher = null;
    etSmsCodeView = null;
    // Clearing the click listener removes the last reference from this view back to the fragment.
    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
  }
}
