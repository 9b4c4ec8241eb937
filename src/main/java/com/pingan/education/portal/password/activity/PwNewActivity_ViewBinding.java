/*
 * Connects the views of the new-password screen to fields of PwNewActivity and forwards their
 * events to its handler methods. The constructor finds each required view under the source view,
 * stores it in the activity, and keeps its own reference to every view it attaches a listener to,
 * together with each text watcher instance. unbind later uses those references to detach exactly
 * the listeners that were added. Text edits in both password fields, toggles of both show-password
 * boxes, sure-button clicks and touches on the root layout all call into the activity. unbind may
 * run once; a second call throws.
 */
package com.pingan.education.portal.password.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.portal.base.view.SpEditText;

public class PwNewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings are cleared, which is what the guard in
   * unbind checks.
   */
  private PwNewActivity target;

  /**
   * Each view is kept next to its watcher because removeTextChangedListener needs the same watcher
   * object on the same view that received it.
   */
  private View pwNewEtView;
  private TextWatcher pwNewEtTextWatcher;
  private View pwNewAgainEtView;
  private TextWatcher pwNewAgainEtTextWatcher;
  private View showPwView;
  private View showPwAgainView;
  private View pwNewSureView;
  private View pwNewRootView;

  @UiThread
  public PwNewActivity_ViewBinding(PwNewActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public PwNewActivity_ViewBinding(final PwNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.et_pw_new, "field 'mPwNewEt' and method 'onPwNewChanged'");
    target.mPwNewEt = Utils.castView(view, R.id.et_pw_new, "field 'mPwNewEt'", SpEditText.class);
    pwNewEtView = view;
    // Only afterTextChanged forwards, once per edit and after the change is applied, passing the
    // whole Editable; the other two callbacks do nothing.
    pwNewEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPwNewChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(pwNewEtTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_pw_new_again, "field 'mPwNewAgainEt' and method 'onPwNewAgainChanged'");
    target.mPwNewAgainEt = Utils.castView(view, R.id.et_pw_new_again, "field 'mPwNewAgainEt'", SpEditText.class);
    pwNewAgainEtView = view;
    pwNewAgainEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPwNewAgainChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(pwNewAgainEtTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_show_pw, "field 'mPwShow' and method 'onShowPwCheckedChanged'");
    target.mPwShow = Utils.castView(view, R.id.iv_show_pw, "field 'mPwShow'", CheckBox.class);
    showPwView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onShowPwCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pw_again, "field 'mPwShowAgain' and method 'onShowPwAgainCheckedChanged'");
    target.mPwShowAgain = Utils.castView(view, R.id.iv_show_pw_again, "field 'mPwShowAgain'", CheckBox.class);
    showPwAgainView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onShowPwAgainCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pw_new_sure, "field 'mPwSetSure' and method 'onSureClick'");
    target.mPwSetSure = Utils.castView(view, R.id.btn_pw_new_sure, "field 'mPwSetSure'", Button.class);
    pwNewSureView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not run
    // onSureClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
    // This view gets no listener, so no reference is kept for it and unbind has nothing to detach.
    target.mErrorTipTv = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mErrorTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pw_new_root, "method 'onTouch'");
    pwNewRootView = view;
    // The value returned by the activity's onTouch is handed back as the consumed flag for the
    // event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwNewActivity target = this.target;
    // Copying target to a local and then nulling the field makes a second unbind fail at once
    // instead of detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it no longer holds views after unbinding.
    target.mPwNewEt = null;
    target.mPwNewAgainEt = null;
    target.mPwShow = null;
    target.mPwShowAgain = null;
    target.mPwSetSure = null;
    target.mErrorTipTv = null;

    ((TextView) pwNewEtView).removeTextChangedListener(pwNewEtTextWatcher);
    pwNewEtTextWatcher = null;
    pwNewEtView = null;
    ((TextView) pwNewAgainEtView).removeTextChangedListener(pwNewAgainEtTextWatcher);
    pwNewAgainEtTextWatcher = null;
    pwNewAgainEtView = null;
    ((CompoundButton) showPwView).setOnCheckedChangeListener(null);
    showPwView = null;
    ((CompoundButton) showPwAgainView).setOnCheckedChangeListener(null);
    showPwAgainView = null;
    pwNewSureView.setOnClickListener(null);
    pwNewSureView = null;
    pwNewRootView.setOnTouchListener(null);
    pwNewRootView = null;
  }
}
