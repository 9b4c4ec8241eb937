/*
 * Connects PersonalPageActivity's annotated fields to views in its layout and attaches click
 * listeners that all call onPersonalClick. The constructor looks each view up by id under a root
 * view, casts it to the field's declared type, and writes it straight into the activity's
 * package-visible fields. Clickable views are also kept in this object's own fields. unbind
 * reverses all of this: it clears every assigned activity field, removes each stored listener and
 * drops the activity reference, and it may succeed only once.
 */
package com.pingan.education.portal.personal.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;

/**
 * Holds the activity plus one field per clickable view; those view fields exist only so unbind can
 * remove the listeners attached here.
 */
public class PersonalPageActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as already cleared.
   */
  private PersonalPageActivity target;

  private View view7f0c0309;

  private View view7f0c0200;

  private View view7f0c030a;

  private View view7f0c01ed;

  private View view7f0c0283;

  private View view7f0c01e4;

  private View view7f0c0193;

  private View view7f0c02a5;

  private View view7f0c0131;

  private View view7f0c0288;

  private View view7f0c012c;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public PersonalPageActivity_ViewBinding(PersonalPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id or a view of the wrong type fails here at bind time,
   * with the quoted field or method name in the error text, rather than leaving a null field.
   */
  @UiThread
  public PersonalPageActivity_ViewBinding(final PersonalPageActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: the view is found, cast into the activity field if it has
    // one, stored here, then given its listener.
    View view;
    target.mAbBackIv = Utils.findRequiredViewAsType(source, R.id.iv_ab_back, "field 'mAbBackIv'", ImageView.class);
    target.mAbTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_ab_title, "field 'mAbTitleTv'", TextView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconView'", ImageView.class);
    // Views that are both a field and a click target are first found without a type, so the same
    // instance can be cast for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tbtn_logout, "field 'mLogoutView' and method 'onPersonalClick'");
    target.mLogoutView = Utils.castView(view, R.id.tbtn_logout, "field 'mLogoutView'", TextView.class);
    this.view7f0c0309 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // released, so a fast double tap calls onPersonalClick once instead of opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through so onPersonalClick can dispatch on its id.
        target.onPersonalClick(p0);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_score, "field 'mScoreLl' and method 'onPersonalClick'");
    target.mScoreLl = Utils.castView(view, R.id.ll_score, "field 'mScoreLl'", LinearLayout.class);
    this.view7f0c0200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalClick(p0);
      }
    });
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTv'", TextView.class);
    target.mSchoolTv = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mSchoolTv'", TextView.class);
    target.mPersonCodeTipTv = Utils.findRequiredViewAsType(source, R.id.tv_person_code_tip, "field 'mPersonCodeTipTv'", TextView.class);
    target.mPersonCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_person_code, "field 'mPersonCodeTv'", TextView.class);
    target.mPhoneLl = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mPhoneLl'", LinearLayout.class);
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mPhoneNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tbtn_phone_bind, "field 'mPhoneBindTbtn' and method 'onPersonalClick'");
    target.mPhoneBindTbtn = Utils.castView(view, R.id.tbtn_phone_bind, "field 'mPhoneBindTbtn'", TextView.class);
    this.view7f0c030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalClick(p0);
      }
    });
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mEmailTv'", TextView.class);
    target.mClassTv = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'mClassTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_icon, "field 'mIconLl' and method 'onPersonalClick'");
    target.mIconLl = Utils.castView(view, R.id.ll_icon, "field 'mIconLl'", LinearLayout.class);
    this.view7f0c01ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalClick(p0);
      }
    });
    target.mStudentInfoView = Utils.findRequiredViewAsType(source, R.id.ic_info_detail, "field 'mStudentInfoView'", LinearLayout.class);
    target.mChildInfoView = Utils.findRequiredViewAsType(source, R.id.rl_child, "field 'mChildInfoView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_child_info, "field 'rlChildInfo' and method 'onPersonalClick'");
    target.rlChildInfo = Utils.castView(view, R.id.rl_child_info, "field 'rlChildInfo'", RelativeLayout.class);
    this.view7f0c0283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalClick(p0);
      }
    });
    target.tvChildHint = Utils.findRequiredViewAsType(source, R.id.tv_child_hint, "field 'tvChildHint'", TextView.class);
    target.mflChildAvatar = Utils.findRequiredViewAsType(source, R.id.fl_child_avatar, "field 'mflChildAvatar'", FrameLayout.class);
    target.ivAvatarOne = Utils.findRequiredViewAsType(source, R.id.iv_avatar_one, "field 'ivAvatarOne'", ImageView.class);
    target.ivAvatarTwo = Utils.findRequiredViewAsType(source, R.id.iv_avatar_two, "field 'ivAvatarTwo'", ImageView.class);
    target.ivAvatarThree = Utils.findRequiredViewAsType(source, R.id.iv_avatar_three, "field 'ivAvatarThree'", ImageView.class);
    target.ivAvatarFour = Utils.findRequiredViewAsType(source, R.id.iv_avatar_four, "field 'ivAvatarFour'", ImageView.class);
    // Click-only targets have no activity field; they are looked up only to attach the listener
    // and keep a reference for unbind. Eleven views are wired in all, matching the ids in the
    // activity's OnClick annotation.
    view = Utils.findRequiredView(source, R.id.ll_ab_back, "method 'onPersonalClick'");
    this.view7f0c01e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_modify, "method 'onPersonalClick'");
    this.view7f0c0193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onPersonalClick'");
    this.view7f0c02a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_settings, "method 'onPersonalClick'");
    this.view7f0c0131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_download, "method 'onPersonalClick'");
    this.view7f0c0288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_download, "method 'onPersonalClick'");
    this.view7f0c012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalClick(p0);
      }
    });
  }

  /**
   * Succeeds only once per binding, and subclasses overriding it must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalPageActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read as null, so any later use of them in the activity
    // has to expect that.
    target.mAbBackIv = null;
    target.mAbTitleTv = null;
    target.mIconView = null;
    target.mLogoutView = null;
    target.mNameTv = null;
    target.mScoreLl = null;
    target.mScoreTv = null;
    target.mSchoolTv = null;
    target.mPersonCodeTipTv = null;
    target.mPersonCodeTv = null;
    target.mPhoneLl = null;
    target.mPhoneNumTv = null;
    target.mPhoneBindTbtn = null;
    target.mEmailTv = null;
    target.mClassTv = null;
    target.mIconLl = null;
    target.mStudentInfoView = null;
    target.mChildInfoView = null;
    target.rlChildInfo = null;
    target.tvChildHint = null;
    target.mflChildAvatar = null;
    target.ivAvatarOne = null;
    target.ivAvatarTwo = null;
    target.ivAvatarThree = null;
    target.ivAvatarFour = null;

    // Removing each listener also drops its reference to the captured activity; the stored view
    // reference is then cleared too.
    view7f0c0309.setOnClickListener(null);
    view7f0c0309 = null;
    view7f0c0200.setOnClickListener(null);
    view7f0c0200 = null;
    view7f0c030a.setOnClickListener(null);
    view7f0c030a = null;
    view7f0c01ed.setOnClickListener(null);
    view7f0c01ed = null;
    view7f0c0283.setOnClickListener(null);
    view7f0c0283 = null;
    view7f0c01e4.setOnClickListener(null);
    view7f0c01e4 = null;
    view7f0c0193.setOnClickListener(null);
    view7f0c0193 = null;
    view7f0c02a5.setOnClickListener(null);
    view7f0c02a5 = null;
    view7f0c0131.setOnClickListener(null);
    view7f0c0131 = null;
    view7f0c0288.setOnClickListener(null);
    view7f0c0288 = null;
    view7f0c012c.setOnClickListener(null);
    view7f0c012c = null;
  }
}
