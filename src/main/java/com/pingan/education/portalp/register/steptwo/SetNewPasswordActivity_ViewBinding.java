/*
 * Binds the views of registration step two (password) to SetNewPasswordActivity's fields and
 * forwards their events to its handlers, as ButterKnife's generator writes such a class. unbind
 * may run only once.
 */
package com.pingan.education.portalp.register.steptwo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.portal.base.view.SpEditText;

/**
 * Each bound view and each text watcher is kept in its own field, so unbind can detach exactly the
 * listeners the constructor attached; target also serves as the flag that shows whether unbinding
 * has already happened.
 */
public class SetNewPasswordActivity_ViewBinding implements Unbinder {
  private SetNewPasswordActivity target;

  private View ivCustomTbLeftView;

  private View etNewPwdView;

  private TextWatcher etNewPwdTextWatcher;

  private View etNewPwdAgainView;

  private TextWatcher etNewPwdAgainTextWatcher;

  private View btnNextView;

  @UiThread
  public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target) {
    // Binds against the activity's decor view, so the activity's content view must already be set
    // when this runs, or the required views below are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNewPasswordActivity_ViewBinding(final SetNewPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source view, and castView throws when
    // the view has another type; the description string names the field and the handler in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_custom_tb_left, "field 'mIbLeft' and method 'onClick'");
    target.mIbLeft = Utils.castView(view, R.id.iv_custom_tb_left, "field 'mIbLeft'", ImageButton.class);
    ivCustomTbLeftView = view;
    // The debouncing listener ignores a click that follows another before the main thread
    // re-enables clicks, so a fast double tap on the back arrow reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_new_pwd, "field 'mEtPwd' and method 'onPwOldChanged'");
    target.mEtPwd = Utils.castView(view, R.id.et_new_pwd, "field 'mEtPwd'", SpEditText.class);
    etNewPwdView = view;
    // Only afterTextChanged forwards the edited text; the other two callbacks exist because
    // TextWatcher requires them. The watcher is kept in a field because removeTextChangedListener
    // in unbind needs this same instance.
    etNewPwdTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etNewPwdTextWatcher);
    // The repeat-password field is bound the same way as the first field, with its own watcher
    // forwarding to onPwNewAChanged.
    view = Utils.findRequiredView(source, R.id.et_new_pwd_again, "field 'mEtPWdAgain' and method 'onPwNewAChanged'");
    target.mEtPWdAgain = Utils.castView(view, R.id.et_new_pwd_again, "field 'mEtPWdAgain'", SpEditText.class);
    etNewPwdAgainView = view;
    etNewPwdAgainTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etNewPwdAgainTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    // The next button calls the same target.onClick as the back arrow and passes the clicked view.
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
    // Nulling target before anything else means a second unbind throws at the check instead of
    // touching listeners that are already removed.
    SetNewPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it keeps no references to views after unbinding.
    target.mIbLeft = null;
    target.mEtPwd = null;
    target.mEtPWdAgain = null;
    target.mBtnNext = null;

    // Each listener is detached before its view reference is dropped; the TextView casts match the
    // ones used when the watchers were added.
    ivCustomTbLeftView.setOnClickListener(null);
    ivCustomTbLeftView = null;
    ((TextView) etNewPwdView).removeTextChangedListener(etNewPwdTextWatcher);
    etNewPwdTextWatcher = null;
    etNewPwdView = null;
    ((TextView) etNewPwdAgainView).removeTextChangedListener(etNewPwdAgainTextWatcher);
    etNewPwdAgainTextWatcher = null;
    etNewPwdAgainView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
