/*
 * Wires the views of PwModifyActivity's layout to its fields and handlers, in the shape of a
 * ButterKnife binder. The constructor looks up each view by id through Utils.findRequired*, stores
 * it in the activity and attaches a listener that forwards to the matching activity method. It
 * also keeps each such view, and each text watcher, in its own field. unbind uses those fields to
 * null the activity's view fields and detach every listener, and it may be called only once.
 */
package com.pingan.education.portal.password.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

public class PwModifyActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private PwModifyActivity target;

  /**
   * Each view that got a listener is kept, and for text fields so is its watcher, because
   * removeTextChangedListener needs the same watcher instance that was added.
   */
  private View oldPwView;
  private TextWatcher oldPwTextWatcher;
  private View newPwView;
  private TextWatcher newPwTextWatcher;
  private View newPwAgainView;
  private TextWatcher newPwAgainTextWatcher;
  private View oldPwShowView;
  private View newPwShowView;
  private View newPwShowAgainView;
  private View okBtnView;
  private View cancelBtnView;
  private View backView;

  @UiThread
  public PwModifyActivity_ViewBinding(PwModifyActivity target) {
    // Binds against the window's decor view so that every id in the activity's content can be
    // found from one root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwModifyActivity_ViewBinding(final PwModifyActivity target, View source) {
    this.target = target;

    View view;
    // Views with no handler are found and cast in one call. Views with handlers are found first
    // and then cast, so the raw view can be kept for unbind.
    target.mAbTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_ab_title, "field 'mAbTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_old_pw, "field 'mPwOldEt' and method 'onPwOldChanged'");
    target.mPwOldEt = Utils.castView(view, R.id.et_old_pw, "field 'mPwOldEt'", SpEditText.class);
    oldPwView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
    // onPwOldChanged; the other two callbacks are left empty. The same shape repeats for both
    // new-password fields.
    oldPwTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(oldPwTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_new_pw, "field 'mPwNewEt' and method 'onPwNewAChanged'");
    target.mPwNewEt = Utils.castView(view, R.id.et_new_pw, "field 'mPwNewEt'", SpEditText.class);
    newPwView = view;
    newPwTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(newPwTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_new_pw_again, "field 'mPwNewAgainEt' and method 'onPwNewAgainChanged'");
    target.mPwNewAgainEt = Utils.castView(view, R.id.et_new_pw_again, "field 'mPwNewAgainEt'", SpEditText.class);
    newPwAgainView = view;
    newPwAgainTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(newPwAgainTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_show_pw_old, "field 'mPwOldShow' and method 'onShowOldPwCheckedChanged'");
    target.mPwOldShow = Utils.castView(view, R.id.iv_show_pw_old, "field 'mPwOldShow'", CheckBox.class);
    oldPwShowView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onShowOldPwCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pw_new, "field 'mPwNewShow' and method 'onShowNewPwCheckedChanged'");
    target.mPwNewShow = Utils.castView(view, R.id.iv_show_pw_new, "field 'mPwNewShow'", CheckBox.class);
    newPwShowView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onShowNewPwCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pw_again, "field 'mPwNewShowAgain' and method 'onShowAgainPwCheckedChanged'");
    target.mPwNewShowAgain = Utils.castView(view, R.id.iv_show_pw_again, "field 'mPwNewShowAgain'", CheckBox.class);
    newPwShowAgainView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onShowAgainPwCheckedChanged(p1);
      }
    });
    target.mErrorTipTv = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mErrorTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mOKBtn' and method 'onClick'");
    target.mOKBtn = Utils.castView(view, R.id.btn_ok, "field 'mOKBtn'", TextView.class);
    okBtnView = view;
    // DebouncingOnClickListener lets a click through and ignores clicks that follow too closely,
    // so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel and back have no activity field, so only the view is looked up and kept for unbind.
    // All three buttons share onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.btn_cancle, "method 'onClick'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ab_back, "method 'onClick'");
    backView = view;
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
    PwModifyActivity target = this.target;
    // Clearing target first makes any later unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views after unbind.
    target.mAbTitleTv = null;
    target.mPwOldEt = null;
    target.mPwNewEt = null;
    target.mPwNewAgainEt = null;
    target.mPwOldShow = null;
    target.mPwNewShow = null;
    target.mPwNewShowAgain = null;
    target.mErrorTipTv = null;
    target.mOKBtn = null;

    ((TextView) oldPwView).removeTextChangedListener(oldPwTextWatcher);
    oldPwTextWatcher = null;
    oldPwView = null;
    ((TextView) newPwView).removeTextChangedListener(newPwTextWatcher);
    newPwTextWatcher = null;
    newPwView = null;
    ((TextView) newPwAgainView).removeTextChangedListener(newPwAgainTextWatcher);
    newPwAgainTextWatcher = null;
    newPwAgainView = null;
    ((CompoundButton) oldPwShowView).setOnCheckedChangeListener(null);
    oldPwShowView = null;
    ((CompoundButton) newPwShowView).setOnCheckedChangeListener(null);
    newPwShowView = null;
    ((CompoundButton) newPwShowAgainView).setOnCheckedChangeListener(null);
    newPwShowAgainView = null;
    // Click listeners are cleared by setting null, since setOnClickListener replaces rather than
    // adds, unlike the text watchers removed above.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
