/*
 * Connects the login fragment's view fields and callbacks to its inflated layout, and undoes that
 * on unbind. The constructor looks up each required view by id and stores it in the fragment's
 * field. Each of the four text fields gets a TextWatcher that forwards afterTextChanged to the
 * fragment's matching handler. The captcha image gets a debounced click handler and the
 * show-password toggle a checked-change handler. Views that received listeners are also kept here,
 * so unbind can detach exactly those.
 */
package com.pingan.education.portal.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.portal.base.view.SpEditText;

public class AccountLoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target means the bindings were already released.
   */
  private AccountLoginFragment target;

  /**
   * Each view field pairs with the watcher added to it, so unbind can remove that same watcher
   * instance.
   */
  private View view7f0c00d2;
  private TextWatcher view7f0c00d2TextWatcher;
  private View view7f0c00e2;
  private TextWatcher view7f0c00e2TextWatcher;
  private View view7f0c00d1;
  private TextWatcher view7f0c00d1TextWatcher;
  private View view7f0c016a;
  private View view7f0c00d9;
  private TextWatcher view7f0c00d9TextWatcher;
  private View view7f0c019e;

  @UiThread
  public AccountLoginFragment_ViewBinding(final AccountLoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_crop, "field 'mCorpNameEt' and method 'corpAfterTextChanged'");
    target.mCorpNameEt = Utils.castView(view, R.id.et_crop, "field 'mCorpNameEt'", SpEditText.class);
    view7f0c00d2 = view;
    // Only afterTextChanged forwards; the other two callbacks are empty, so the fragment sees each
    // change once, after the text is final.
    view7f0c00d2TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.corpAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0c00d2TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_username, "field 'mUserNameEt' and method 'userNameAfterTextChanged'");
    target.mUserNameEt = Utils.castView(view, R.id.et_username, "field 'mUserNameEt'", SpEditText.class);
    view7f0c00e2 = view;
    view7f0c00e2TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.userNameAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0c00e2TextWatcher);
    // The captcha row, school list and error tip get no listeners, so they are only assigned to
    // the fragment and not remembered here.
    target.mCaptchaLl = Utils.findRequiredViewAsType(source, R.id.ll_captcha, "field 'mCaptchaLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_captcha, "field 'mCaptchaEt' and method 'captchaAfterTextChanged'");
    target.mCaptchaEt = Utils.castView(view, R.id.et_captcha, "field 'mCaptchaEt'", SpEditText.class);
    view7f0c00d1 = view;
    view7f0c00d1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.captchaAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0c00d1TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_capt, "field 'mCaptchaIv' and method 'onAccountBtnClick'");
    target.mCaptchaIv = Utils.castView(view, R.id.iv_capt, "field 'mCaptchaIv'", ImageView.class);
    view7f0c016a = view;
    // The debouncing listener suppresses rapid repeat clicks, so quick double taps on the captcha
    // image don't each request a captcha.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_password, "field 'mPasswordEt' and method 'passwordAfterTextChanged'");
    target.mPasswordEt = Utils.castView(view, R.id.et_password, "field 'mPasswordEt'", SpEditText.class);
    view7f0c00d9 = view;
    view7f0c00d9TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.passwordAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0c00d9TextWatcher);
    target.mSchoolListView = Utils.findRequiredViewAsType(source, R.id.rv_school_list, "field 'mSchoolListView'", RecyclerView.class);
    target.mErrorTipLl = Utils.findRequiredViewAsType(source, R.id.ll_error_tip, "field 'mErrorTipLl'", LinearLayout.class);
    // The show-password toggle is cast to CompoundButton, and its checked state is passed straight
    // to onPwChecked.
    view = Utils.findRequiredView(source, R.id.iv_show_pw, "method 'onPwChecked'");
    view7f0c019e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPwChecked(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target first, so a second call throws instead of detaching listeners twice.
    AccountLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so fragment code must not touch them after
    // unbind.
    target.mCorpNameEt = null;
    target.mUserNameEt = null;
    target.mCaptchaLl = null;
    target.mCaptchaEt = null;
    target.mCaptchaIv = null;
    target.mPasswordEt = null;
    target.mSchoolListView = null;
    target.mErrorTipLl = null;

    ((TextView) view7f0c00d2).removeTextChangedListener(view7f0c00d2TextWatcher);
    // The watcher reference is dropped only after removal, since removing needs the exact instance
    // that was added.
    view7f0c00d2TextWatcher = null;
    view7f0c00d2 = null;
    ((TextView) view7f0c00e2).removeTextChangedListener(view7f0c00e2TextWatcher);
    view7f0c00e2TextWatcher = null;
    view7f0c00e2 = null;
    ((TextView) view7f0c00d1).removeTextChangedListener(view7f0c00d1TextWatcher);
    view7f0c00d1TextWatcher = null;
    view7f0c00d1 = null;
    // Click and checked listeners are detached by setting null rather than by removing a saved
    // instance.
    view7f0c016a.setOnClickListener(null);
    view7f0c016a = null;
    ((TextView) view7f0c00d9).removeTextChangedListener(view7f0c00d9TextWatcher);
    view7f0c00d9TextWatcher = null;
    view7f0c00d9 = null;
    ((CompoundButton) view7f0c019e).setOnCheckedChangeListener(null);
    view7f0c019e = null;
  }
}
