/*
 * Binds the views of the settings screen to SettingActivity's fields and forwards their events to
 * its handlers, as ButterKnife's generator writes such a class. unbind may run only once.
 */
package com.pingan.education.portal.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to refuse a second call.
   */
  private SettingActivity target;

  /**
   * The twelve View fields are held only so unbind can remove each click listener; every listener
   * captures the activity until it is removed.
   */
  private View llAbBackView;

  private View rlModifyPwView;

  /**
   * Each lock, language and about setting has two clickable views, the rl_ row and its ib_ view,
   * and both lead to the same handler.
   */
  private View rlLockVoiceView;

  private View ibLockVoiceView;

  private View rlLockFaceView;

  private View ibLockFaceView;

  private View rlLockChoiceView;

  private View ibLockChoiceView;

  private View rlLanguageView;

  private View ibLanguageView;

  private View rlAboutView;

  private View ibAboutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the window's decor view, so setContentView must have run before this or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup; each result is copied into its own field
    // before the next lookup overwrites it.
    View view;
    // These five TextViews become fields with no listener; findRequiredViewAsType throws if an id
    // is missing or the view is not a TextView.
    target.mAbTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_ab_title, "field 'mAbTitleTv'", TextView.class);
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.tv_versiontxt, "field 'mVersionText'", TextView.class);
    target.mVersionNotice = Utils.findRequiredViewAsType(source, R.id.tv_version_notice, "field 'mVersionNotice'", TextView.class);
    target.mModifyText = Utils.findRequiredViewAsType(source, R.id.tv_modify_text, "field 'mModifyText'", TextView.class);
    target.tvUserValuePhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone_num, "field 'tvUserValuePhone'", TextView.class);
    // All twelve click bindings call onSettingClick with the clicked view, so the handler has to
    // branch on its id; a tap on rl_about and a tap on ib_about reach the same method as two
    // different views.
    view = Utils.findRequiredView(source, R.id.ll_ab_back, "method 'onSettingClick'");
    llAbBackView = view;
    // The debouncing is shared by all listeners of this kind, so two quick taps on different rows
    // in one frame run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_pw, "method 'onSettingClick'");
    rlModifyPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    // From here the bindings come in rl_/ib_ pairs; a new row needs both a field here and a
    // matching release in unbind.
    view = Utils.findRequiredView(source, R.id.rl_lock_voice, "method 'onSettingClick'");
    rlLockVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_lock_voice, "method 'onSettingClick'");
    ibLockVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lock_face, "method 'onSettingClick'");
    rlLockFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_lock_face, "method 'onSettingClick'");
    ibLockFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lock_choice, "method 'onSettingClick'");
    rlLockChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_lock_choice, "method 'onSettingClick'");
    ibLockChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language, "method 'onSettingClick'");
    rlLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_language, "method 'onSettingClick'");
    ibLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onSettingClick'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_about, "method 'onSettingClick'");
    ibAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
  }

  /**
   * Must run on the UI thread like the constructors; after it, the activity's bound fields are
   * null and any code still using them fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Reading target into a local and clearing the field first makes every later call throw
    // instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields set in the constructor are cleared, so the activity no longer points at the
    // views.
    target.mAbTitleTv = null;
    target.mVersionText = null;
    target.mVersionNotice = null;
    target.mModifyText = null;
    target.tvUserValuePhone = null;

    // Each listener is removed before its view field is cleared, because after the null assignment
    // the view can no longer be reached; removing it drops the listener's hold on the activity.
    llAbBackView.setOnClickListener(null);
    llAbBackView = null;
    rlModifyPwView.setOnClickListener(null);
    rlModifyPwView = null;
    rlLockVoiceView.setOnClickListener(null);
    rlLockVoiceView = null;
    ibLockVoiceView.setOnClickListener(null);
    ibLockVoiceView = null;
    rlLockFaceView.setOnClickListener(null);
    rlLockFaceView = null;
    ibLockFaceView.setOnClickListener(null);
    ibLockFaceView = null;
    rlLockChoiceView.setOnClickListener(null);
    rlLockChoiceView = null;
    ibLockChoiceView.setOnClickListener(null);
    ibLockChoiceView = null;
    rlLanguageView.setOnClickListener(null);
    rlLanguageView = null;
    ibLanguageView.setOnClickListener(null);
    ibLanguageView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    ibAboutView.setOnClickListener(null);
    ibAboutView = null;
  }
}
