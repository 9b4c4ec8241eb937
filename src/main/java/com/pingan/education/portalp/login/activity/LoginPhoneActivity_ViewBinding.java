/*
 * Binds LoginPhoneActivity's views and handlers. The constructor looks up each view by id, stores
 * some into fields of the activity and routes clicks from six views to onLoginPhoneClicked. It
 * also forwards text changes from the phone field to two activity methods. The binding keeps its
 * own references to every view with a listener, so unbind can detach each one and clear the
 * activity's fields. unbind may run only once.
 */
package com.pingan.education.portalp.login.activity;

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

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value marks the bindings as already
   * cleared.
   */
  private LoginPhoneActivity target;

  private View loginCancelView;
  /**
   * Held so that unbind can remove this same watcher instance from the phone field.
   */
  private TextWatcher etPhoneTextWatcher;
  private View etPhoneView;
  private View ibtnDeleteView;
  private View btnConfirmView;
  private View tvJustLookView;
  private View loginNextView;
  private View loginSwitchIdentityView;

  @UiThread
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    // Uses the window's decor view as the search root, so every id must be present in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string only labels the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.login_cancel, "field 'ibtnCancel' and method 'onLoginPhoneClicked'");
    target.ibtnCancel = Utils.castView(view, R.id.login_cancel, "field 'ibtnCancel'", ImageButton.class);
    loginCancelView = view;
    // The debouncing listener ignores further clicks until its reset, posted to the main thread,
    // has run. All six click routes share the single handler onLoginPhoneClicked, which must tell
    // them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPhoneClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone', method 'phoneTextChanged', and method 'phoneAfterTextChanged'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", SpEditText.class);
    etPhoneView = view;
    // beforeTextChanged is left empty, and the other two callbacks pass their arguments through
    // unchanged.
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
    view = Utils.findRequiredView(source, R.id.ibtn_delete, "field 'ibtnDelete' and method 'onLoginPhoneClicked'");
    target.ibtnDelete = Utils.castView(view, R.id.ibtn_delete, "field 'ibtnDelete'", ImageView.class);
    ibtnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPhoneClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onLoginPhoneClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPhoneClicked(p0);
      }
    });
    // tvUserProto is only stored, with no listener, so the binding keeps no reference of its own
    // to it.
    target.tvUserProto = Utils.findRequiredViewAsType(source, R.id.tv_user_proto, "field 'tvUserProto'", TextView.class);
    // The next three views have a click handler but no activity field. Their references are kept
    // here only so unbind can clear the listeners.
    view = Utils.findRequiredView(source, R.id.tv_just_look, "method 'onLoginPhoneClicked'");
    tvJustLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPhoneClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_next, "method 'onLoginPhoneClicked'");
    loginNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPhoneClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_switch_identity, "method 'onLoginPhoneClicked'");
    loginSwitchIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginPhoneClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is cleared before anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five views stored into the activity are cleared on it. Listener-only views never
    // had fields there.
    target.ibtnCancel = null;
    target.etPhone = null;
    target.ibtnDelete = null;
    target.btnConfirm = null;
    target.tvUserProto = null;

    // Detaching each listener removes the view's reference to the handler, which holds the
    // activity. The binding's own reference is then dropped.
    loginCancelView.setOnClickListener(null);
    loginCancelView = null;
    ((TextView)etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ibtnDeleteView.setOnClickListener(null);
    ibtnDeleteView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvJustLookView.setOnClickListener(null);
    tvJustLookView = null;
    loginNextView.setOnClickListener(null);
    loginNextView = null;
    loginSwitchIdentityView.setOnClickListener(null);
    loginSwitchIdentityView = null;
  }
}
