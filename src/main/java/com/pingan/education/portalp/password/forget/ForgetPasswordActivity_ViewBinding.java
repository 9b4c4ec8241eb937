/*
 * Binds the views of the forgotten-password screen to ForgetPasswordActivity's fields and forwards
 * their events to its handlers, as ButterKnife's generator writes such a class. unbind may run
 * only once.
 */
package com.pingan.education.portalp.password.forget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
 * Nine activity fields are bound. The View and TextWatcher fields here cover only the views that
 * got listeners, which unbind detaches one by one.
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private ForgetPasswordActivity target;

  private View ivCustomTbLeftView;

  private View etPhoneView;

  private TextWatcher etPhoneTextWatcher;

  private View ivClearView;

  private View tvGetSmsCodeView;

  private View ivCaptchaView;

  private View etSmsCodeView;

  private TextWatcher etSmsCodeTextWatcher;

  private View etPwOldView;

  private TextWatcher etPwOldTextWatcher;

  private View btnNextView;

  /**
   * Uses the decor view of the activity's window as the lookup root, so the layout must already be
   * set on the activity.
   */
  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is missing or the view has the wrong class,
   * naming the field or method from the quoted text. One layout mismatch therefore aborts the
   * whole binding.
   */
  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_custom_tb_left, "field 'mIbLeft' and method 'onClick'");
    target.mIbLeft = Utils.castView(view, R.id.iv_custom_tb_left, "field 'mIbLeft'", ImageButton.class);
    ivCustomTbLeftView = view;
    // All five click listeners forward to target.onClick, which must branch on the view passed in.
    // Debouncing drops repeat taps that arrive too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone', method 'phoneTextChanged', and method 'phoneAfterTextChanged'");
    target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", SpEditText.class);
    etPhoneView = view;
    // onTextChanged passes text, start, before and count. For example, deleting the last of 11
    // digits gives start 10, before 1, count 0, and afterTextChanged follows with the full
    // Editable.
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
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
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
    // mEtPicCode is looked up and cast in one call and gets no listener, so unbind only nulls the
    // activity field.
    target.mEtPicCode = Utils.findRequiredViewAsType(source, R.id.et_pic_code, "field 'mEtPicCode'", SpEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_captcha, "field 'mIvPicCode' and method 'onClick'");
    target.mIvPicCode = Utils.castView(view, R.id.iv_captcha, "field 'mIvPicCode'", ImageView.class);
    ivCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field with id et_sms_code fills mEtCode and forwards its after-change text to
    // onPwOldChanged.
    view = Utils.findRequiredView(source, R.id.et_sms_code, "field 'mEtCode' and method 'onPwOldChanged'");
    target.mEtCode = Utils.castView(view, R.id.et_sms_code, "field 'mEtCode'", SpEditText.class);
    etSmsCodeView = view;
    etSmsCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPwOldChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etSmsCodeTextWatcher);
    // The field with id et_pw_old fills mEtNewPwd and forwards its after-change text to
    // onPwNewAChanged.
    view = Utils.findRequiredView(source, R.id.et_pw_old, "field 'mEtNewPwd' and method 'onPwNewAChanged'");
    target.mEtNewPwd = Utils.castView(view, R.id.et_pw_old, "field 'mEtNewPwd'", SpEditText.class);
    etPwOldView = view;
    etPwOldTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPwNewAChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etPwOldTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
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
    ForgetPasswordActivity target = this.target;
    // Reading target once and failing when it is null makes a repeated call throw rather than
    // detach listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view references so it holds none after unbinding.
    target.mIbLeft = null;
    target.mEtPhone = null;
    target.mIvClear = null;
    target.mTvGetCode = null;
    target.mEtPicCode = null;
    target.mIvPicCode = null;
    target.mEtCode = null;
    target.mEtNewPwd = null;
    target.mBtnNext = null;

    // Each removed listener held target, so clearing them keeps the views from calling into the
    // activity.
    ivCustomTbLeftView.setOnClickListener(null);
    ivCustomTbLeftView = null;
    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    // Watchers are matched by instance on removal, which is why the stored watcher is used above
    // and only then dropped.
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
    ivCaptchaView.setOnClickListener(null);
    ivCaptchaView = null;
    ((TextView) etSmsCodeView).removeTextChangedListener(etSmsCodeTextWatcher);
    etSmsCodeTextWatcher = null;
    etSmsCodeView = null;
    ((TextView) etPwOldView).removeTextChangedListener(etPwOldTextWatcher);
    etPwOldTextWatcher = null;
    etPwOldView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
