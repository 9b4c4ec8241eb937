/*
 * Binds the views of registration step one (phone and codes) to RegisterActivity's fields and
 * forwards their events to its handlers, as ButterKnife's generator writes such a class. unbind
 * may run only once.
 */
package com.pingan.education.portalp.register.stepone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.portal.base.view.SpEditText;

/**
 * The view and watcher fields let unbind detach the eight listeners the constructor attaches.
 * mEtPicCode and mTvUserProto get no listener and so no field here.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards means the bindings were cleared.
   */
  private RegisterActivity target;

  private View etPhoneView;

  private TextWatcher etPhoneTextWatcher;

  private View etCodeView;

  private TextWatcher etCodeTextWatcher;

  private View ivCaptchaView;

  private View ivClearView;

  private View btnRegisterView;

  private View tvGetSmsCodeView;

  private View checkBoxView;

  private View ivCustomTbLeftView;

  /**
   * Takes the decor view as the search root, so the layout must be inflated into the activity
   * before this constructor is called.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException for an id missing under source, and castView
   * throws for the wrong view class, so any mismatch stops binding partway through.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone', method 'phoneTextChanged', and method 'phoneAfterTextChanged'");
    target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", SpEditText.class);
    etPhoneView = view;
    // Typing "5" at the end of "1380" gives onTextChanged start 4, before 0, count 1, and then
    // afterTextChanged gets the whole Editable. Both callbacks go to the activity.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.phoneTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.phoneAfterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    // Only afterTextChanged is forwarded for et_code, to verCodeAfterTextChange. Changes the
    // handler makes to the Editable trigger this watcher again.
    view = Utils.findRequiredView(source, R.id.et_code, "field 'mEtCode' and method 'verCodeAfterTextChange'");
    target.mEtCode = Utils.castView(view, R.id.et_code, "field 'mEtCode'", SpEditText.class);
    etCodeView = view;
    etCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.verCodeAfterTextChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_captcha, "field 'mIvPicCode' and method 'onClick'");
    target.mIvPicCode = Utils.castView(view, R.id.iv_captcha, "field 'mIvPicCode'", ImageView.class);
    ivCaptchaView = view;
    // Six click listeners in this constructor all call the same onClick, which must distinguish
    // them by the view it receives. Quick repeat taps are dropped by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_captcha_code is bound to mEtPicCode without a listener.
    target.mEtPicCode = Utils.findRequiredViewAsType(source, R.id.et_captcha_code, "field 'mEtPicCode'", SpEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'mTvGetCode'", TextView.class);
    tvGetSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_box, "field 'mCheckBox' and method 'onClick'");
    target.mCheckBox = Utils.castView(view, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
    checkBoxView = view;
    // A CheckBox toggles its checked state before its click listener runs, so onClick sees the new
    // state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvUserProto is a field-only binding with no listener attached.
    target.mTvUserProto = Utils.findRequiredViewAsType(source, R.id.tv_p_login_user_proto, "field 'mTvUserProto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_custom_tb_left, "field 'mIbLeft' and method 'onClick'");
    target.mIbLeft = Utils.castView(view, R.id.iv_custom_tb_left, "field 'mIbLeft'", ImageButton.class);
    ivCustomTbLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws IllegalStateException, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so none survive unbinding.
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mIvPicCode = null;
    target.mEtPicCode = null;
    target.mIvClear = null;
    target.mBtnRegister = null;
    target.mTvGetCode = null;
    target.mCheckBox = null;
    target.mTvUserProto = null;
    target.mIbLeft = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    // Removal matched the stored watcher instance, so the reference is cleared only afterwards.
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ((TextView) etCodeView).removeTextChangedListener(etCodeTextWatcher);
    etCodeTextWatcher = null;
    etCodeView = null;
    // Dropping the click listeners stops the views from reaching the activity through the captured
    // target.
    ivCaptchaView.setOnClickListener(null);
    ivCaptchaView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    ivCustomTbLeftView.setOnClickListener(null);
    ivCustomTbLeftView = null;
  }
}
