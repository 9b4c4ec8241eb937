/*
 * Connects the views of the password-reset screen to fields of PwResetActivity and forwards their
 * events to its handlers. The constructor finds each required view under the source view, assigns
 * the ones the activity keeps as fields, and remembers every view it attaches a listener to, plus
 * the password text watcher. unbind detaches exactly those listeners and clears the activity's
 * fields. It must run at most once.
 */
package com.pingan.education.portal.password.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.portal.base.view.SpEditText;

public class PwResetActivity_ViewBinding implements Unbinder {
  private PwResetActivity target;

  /**
   * References kept only so unbind can remove the listeners set on these views; the show-password
   * box and back button are not fields of the activity.
   */
  private View pwResetRootView;
  private View passwordEtView;
  private TextWatcher passwordEtTextWatcher;
  private View resetSureView;
  private View showPwView;
  private View abBackView;

  @UiThread
  public PwResetActivity_ViewBinding(PwResetActivity target) {
    // Uses the decor view as search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public PwResetActivity_ViewBinding(final PwResetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_pwreset_root, "field 'mPwResetLl' and method 'onTouch'");
    target.mPwResetLl = Utils.castView(view, R.id.ll_pwreset_root, "field 'mPwResetLl'", LinearLayout.class);
    pwResetRootView = view;
    // The touch handler's return value becomes the consumed flag of the event on the root layout.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch();
      }
    });
    target.mAbTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_ab_title, "field 'mAbTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'mPwEt' and method 'passwordAfterTextChanged'");
    target.mPwEt = Utils.castView(view, R.id.et_password, "field 'mPwEt'", SpEditText.class);
    passwordEtView = view;
    // Only afterTextChanged forwards, so the activity sees each password edit once it is applied.
    passwordEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.passwordAfterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(passwordEtTextWatcher);
    view = Utils.findRequiredView(source, R.id.tbtn_sure, "field 'mPwResetTbtn' and method 'onPwresetBtnClick'");
    target.mPwResetTbtn = Utils.castView(view, R.id.tbtn_sure, "field 'mPwResetTbtn'", TextView.class);
    resetSureView = view;
    // The sure button and the back button both call onPwresetBtnClick, passing the clicked view so
    // the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPwresetBtnClick(p0);
      }
    });
    // Bound only for its listener; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_show_pw, "method 'onShowPwChecked'");
    showPwView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onShowPwChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ab_back, "method 'onPwresetBtnClick'");
    abBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPwresetBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwResetActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwResetLl = null;
    target.mAbTitleTv = null;
    target.mPwEt = null;
    target.mPwResetTbtn = null;

    // Each listener is detached before its view reference is dropped.
    pwResetRootView.setOnTouchListener(null);
    pwResetRootView = null;
    ((TextView) passwordEtView).removeTextChangedListener(passwordEtTextWatcher);
    passwordEtTextWatcher = null;
    passwordEtView = null;
    resetSureView.setOnClickListener(null);
    resetSureView = null;
    ((CompoundButton) showPwView).setOnCheckedChangeListener(null);
    showPwView = null;
    abBackView.setOnClickListener(null);
    abBackView = null;
  }
}
