/*
 * Binds the views of the parent password sign-in screen to PwdLoginActivity's fields and forwards
 * their events to its handlers, as ButterKnife's generator writes such a class. unbind may run
 * only once.
 */
package com.pingan.education.portalp.login.login;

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
 * Built from the activity or from the activity plus a root view; nine views become fields, eight
 * take clicks and two edit fields get TextWatchers.
 */
public class PwdLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private PwdLoginActivity target;

  private View btnRegisterView;

  private View btnForgetPwdView;

  private View ivCustomTbLeftView;

  private View ivClearView;

  /**
   * The phone watcher is stored because removeTextChangedListener needs the same instance that was
   * added.
   */
  private View etPhoneView;

  private TextWatcher etPhoneTextWatcher;

  private View etPwOldView;

  /**
   * Stored for the same reason as the phone watcher.
   */
  private TextWatcher etPwOldTextWatcher;

  private View btnLoginView;

  private View ivCaptchaView;

  private View tvSwitchIdentityView;

  private View btnCodeLoginView;

  @UiThread
  public PwdLoginActivity_ViewBinding(PwdLoginActivity target) {
    // Searches the decor view, so the content view must already be set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdLoginActivity_ViewBinding(final PwdLoginActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once and then cast with
    // castView, which throws if it is not of the field's type.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    btnRegisterView = view;
    // The debouncing is shared by all listeners of this kind, so a second tap in the same frame on
    // any bound view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'mBtnForgetPwd' and method 'onClick'");
    target.mBtnForgetPwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'mBtnForgetPwd'", Button.class);
    btnForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_custom_tb_left, "field 'mIbLeft' and method 'onClick'");
    target.mIbLeft = Utils.castView(view, R.id.iv_custom_tb_left, "field 'mIbLeft'", ImageButton.class);
    ivCustomTbLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Two of the three TextWatcher callbacks are forwarded; Android calls onTextChanged before
    // afterTextChanged, so state set by phoneTextChanged is visible to phoneAfterTextChanged for
    // the same edit.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone', method 'phoneTextChanged', and method 'phoneAfterTextChanged'");
    target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", SpEditText.class);
    etPhoneView = view;
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.phoneTextChanged(p0, p1, p2, p3);
      }

      // Left empty on purpose, since no handler is bound to it.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.phoneAfterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    // Only afterTextChanged is forwarded for the password field, to codeAfterTextChanged; the
    // other two callbacks do nothing.
    view = Utils.findRequiredView(source, R.id.et_pw_old, "field 'mEtPwd' and method 'codeAfterTextChanged'");
    target.mEtPwd = Utils.castView(view, R.id.et_pw_old, "field 'mEtPwd'", SpEditText.class);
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
        target.codeAfterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etPwOldTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The picture-code input is bound as a field only, with no listener.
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
    // These two views take clicks but are not stored as fields on the activity.
    view = Utils.findRequiredView(source, R.id.tv_switch_identity, "method 'onClick'");
    tvSwitchIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code_login, "method 'onClick'");
    btnCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes every binding so the activity holds no views and no view holds the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    PwdLoginActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the nine fields assigned in the constructor.
    target.mBtnRegister = null;
    target.mBtnForgetPwd = null;
    target.mIbLeft = null;
    target.mIvClear = null;
    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mBtnLogin = null;
    target.mEtPicCode = null;
    target.mIvPicCode = null;

    // Each click listener is removed before its view reference is dropped, since afterwards the
    // view cannot be reached to remove it.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnForgetPwdView.setOnClickListener(null);
    btnForgetPwdView = null;
    ivCustomTbLeftView.setOnClickListener(null);
    ivCustomTbLeftView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    // Dropped only after its removal in the line above, which needed this same instance.
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ((TextView) etPwOldView).removeTextChangedListener(etPwOldTextWatcher);
    // The password watcher is released the same way, removed first and then dropped.
    etPwOldTextWatcher = null;
    etPwOldView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivCaptchaView.setOnClickListener(null);
    ivCaptchaView = null;
    tvSwitchIdentityView.setOnClickListener(null);
    tvSwitchIdentityView = null;
    // The last click binding; the order of these releases does not matter as long as each removal
    // comes before its null assignment.
    btnCodeLoginView.setOnClickListener(null);
    btnCodeLoginView = null;
  }
}
