/*
 * Binds LoginActivity's views and input handlers from a root view and later releases them. The
 * constructor looks up each required view, stores typed references in the activity's fields, and
 * attaches listeners that forward touches, clicks and long clicks to the activity. Each view that
 * gets a listener is also kept here so that unbind can detach it. unbind may run only once;
 * afterwards the activity's view fields are null.
 */
package com.pingan.education.portal.login.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.ui.tabbar.CommonTabBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0c01f1;

  private View view7f0c0308;

  private View view7f0c030d;

  private View view7f0c0307;

  private View view7f0c01f2;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be inside the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.ll_login_root, "field 'mLoginRl' and method 'onTouch'");
    // castView checks the found view against LinearLayout and throws on a mismatch.
    target.mLoginRl = Utils.castView(view, R.id.ll_login_root, "field 'mLoginRl'", LinearLayout.class);
    view7f0c01f1 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The activity's result is returned as whether the touch was consumed.
        return target.onTouch();
      }
    });
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'mLogoIv'", ImageView.class);
    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.tb_login_type, "field 'mTabBar'", CommonTabBar.class);
    view = Utils.findRequiredView(source, R.id.tbtn_login, "field 'mLoginTbtn' and method 'onLoginBtnClick'");
    target.mLoginTbtn = Utils.castView(view, R.id.tbtn_login, "field 'mLoginTbtn'", TextView.class);
    view7f0c0308 = view;
    // The debouncing listener drops further clicks until its posted reset runs, so a quick double
    // tap triggers onLoginBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBtnClick(p0);
      }
    });
    // This button shares onLoginBtnClick with the login and forgot-password buttons, so the
    // handler must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tbtn_switch_identity, "field 'mIdenSwitchTbtn' and method 'onLoginBtnClick'");
    target.mIdenSwitchTbtn = Utils.castView(view, R.id.tbtn_switch_identity, "field 'mIdenSwitchTbtn'", TextView.class);
    view7f0c030d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBtnClick(p0);
      }
    });
    // This view only gets a listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.tbtn_forget_password, "method 'onLoginBtnClick'");
    view7f0c0307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logo, "method 'onLongClick'");
    view7f0c01f2 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of touching listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginRl = null;
    target.mLogoIv = null;
    target.mTabBar = null;
    target.mLoginTbtn = null;
    target.mIdenSwitchTbtn = null;

    // Detaching each listener drops the anonymous listener's reference to the activity.
    view7f0c01f1.setOnTouchListener(null);
    view7f0c01f1 = null;
    view7f0c0308.setOnClickListener(null);
    view7f0c0308 = null;
    view7f0c030d.setOnClickListener(null);
    view7f0c030d = null;
    view7f0c0307.setOnClickListener(null);
    view7f0c0307 = null;
    view7f0c01f2.setOnLongClickListener(null);
    view7f0c01f2 = null;
  }
}
