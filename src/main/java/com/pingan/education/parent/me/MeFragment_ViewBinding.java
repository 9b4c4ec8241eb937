/*
 * Wires MeFragment's Butter Knife fields and its sign-in click to a given root view. The
 * constructor looks up each id in source, checks its type and assigns it to the fragment, then
 * attaches a debouncing listener to the sign-in view that calls signIn. unbind reverses this by
 * nulling every field and detaching the listener, and it may run only once per binding.
 */
package com.pingan.education.parent.me;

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

import com.pingan.education.parent.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second call finds null and throws.
   */
  private MeFragment target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View signInView;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // Each required lookup uses the quoted field name in its failure message when an id is missing
    // or the view has another type.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivMeAvatar = Utils.findRequiredViewAsType(source, R.id.iv_me_avatar, "field 'ivMeAvatar'", ImageView.class);
    target.ll_user_name = Utils.findRequiredViewAsType(source, R.id.ll_user_name, "field 'll_user_name'", LinearLayout.class);
    target.rlChildInfo = Utils.findRequiredViewAsType(source, R.id.rl_child_info, "field 'rlChildInfo'", RelativeLayout.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.rlHelpFeedBack = Utils.findRequiredViewAsType(source, R.id.rl_help_and_feedback, "field 'rlHelpFeedBack'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.mIvAbout = Utils.findRequiredViewAsType(source, R.id.me_about_iv, "field 'mIvAbout'", ImageView.class);
    target.tvChildHint = Utils.findRequiredViewAsType(source, R.id.tv_child_hint, "field 'tvChildHint'", TextView.class);
    target.mflChildAvatar = Utils.findRequiredViewAsType(source, R.id.fl_child_avatar, "field 'mflChildAvatar'", FrameLayout.class);
    target.ivAvatarOne = Utils.findRequiredViewAsType(source, R.id.iv_avatar_one, "field 'ivAvatarOne'", ImageView.class);
    target.ivAvatarTwo = Utils.findRequiredViewAsType(source, R.id.iv_avatar_two, "field 'ivAvatarTwo'", ImageView.class);
    target.ivAvatarThree = Utils.findRequiredViewAsType(source, R.id.iv_avatar_three, "field 'ivAvatarThree'", ImageView.class);
    target.ivAvatarFour = Utils.findRequiredViewAsType(source, R.id.iv_avatar_four, "field 'ivAvatarFour'", ImageView.class);
    View view;
    // The sign-in view has no field of its own; its only link to the fragment is this click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'signIn'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.ivMeAvatar = null;
    target.ll_user_name = null;
    target.rlChildInfo = null;
    target.rlSetting = null;
    target.rlHelpFeedBack = null;
    target.rlAbout = null;
    target.mIvAbout = null;
    target.tvChildHint = null;
    target.mflChildAvatar = null;
    target.ivAvatarOne = null;
    target.ivAvatarTwo = null;
    target.ivAvatarThree = null;
    target.ivAvatarFour = null;

    // Detaching the listener drops its reference to the fragment.
    signInView.setOnClickListener(null);
    signInView = null;
  }
}
