/*
 * Connects PhoneNumActivity's annotated fields to views found under a source view and attaches
 * listeners that forward touch, click, text and check events to the activity's handler methods.
 * The constructor must finish before the activity uses those fields. unbind reverses every step,
 * clearing the fields and detaching each listener, and may run only once.
 */
package com.pingan.education.portal.personal.activity;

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

public class PhoneNumActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private PhoneNumActivity target;

  private View llPhoneChangeRootView;

  private View tbtnSureView;

  /**
   * Kept so unbind can remove the very same watcher instance it added.
   */
  private TextWatcher etPasswordTextWatcher;

  private View etPasswordView;

  private View ivShowPwView;

  private View llAbBackView;

  @UiThread
  public PhoneNumActivity_ViewBinding(PhoneNumActivity target) {
    // Without an explicit source, views are looked up under the window's decor view, which covers
    // the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public PhoneNumActivity_ViewBinding(final PhoneNumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method in this text when the id is
    // absent, rather than binding null.
    view = Utils.findRequiredView(source, R.id.ll_phone_change_root, "field 'mPhoneChangeLl' and method 'onTouch'");
    target.mPhoneChangeLl = Utils.castView(view, R.id.ll_phone_change_root, "field 'mPhoneChangeLl'", LinearLayout.class);
    llPhoneChangeRootView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The activity's return value is passed through, so false leaves the touch for other
        // handlers.
        return target.onTouch();
      }
    });
    target.mAbTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_ab_title, "field 'mAbTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tbtn_sure, "field 'mPwResetTbtn' and method 'onPwresetBtnClick'");
    target.mPwResetTbtn = Utils.castView(view, R.id.tbtn_sure, "field 'mPwResetTbtn'", TextView.class);
    tbtnSureView = view;
    // The debouncing listener helps keep a rapid double tap from calling the handler twice, so it
    // is less likely to send two phoneChange requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPwresetBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_password, "field 'mPwEt' and method 'passwordAfterTextChanged'");
    target.mPwEt = Utils.castView(view, R.id.et_password, "field 'mPwEt'", SpEditText.class);
    etPasswordView = view;
    // Only afterTextChanged forwards; the activity reads the full text there.
    etPasswordTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    // This view has no field and is bound only for its checked-change callback; it is cast to
    // CompoundButton, so the layout must use a checkable view.
    view = Utils.findRequiredView(source, R.id.iv_show_pw, "method 'onShowPwChecked'");
    ivShowPwView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onShowPwChecked(p1);
      }
    });
    // Back shares onPwresetBtnClick with the confirm button, and the handler tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.ll_ab_back, "method 'onPwresetBtnClick'");
    llAbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPwresetBtnClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PhoneNumActivity target = this.target;
    // A second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the activity no longer holds these views after unbinding.
    target.mPhoneChangeLl = null;
    target.mAbTitleTv = null;
    target.mPwResetTbtn = null;
    target.mPwEt = null;

    // Listeners are detached so the views stop referencing the anonymous classes, which capture
    // target.
    llPhoneChangeRootView.setOnTouchListener(null);
    llPhoneChangeRootView = null;
    tbtnSureView.setOnClickListener(null);
    tbtnSureView = null;
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    etPasswordTextWatcher = null;
    etPasswordView = null;
    ((CompoundButton) ivShowPwView).setOnCheckedChangeListener(null);
    ivShowPwView = null;
    llAbBackView.setOnClickListener(null);
    llAbBackView = null;
  }
}
