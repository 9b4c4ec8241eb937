/*
 * Connects HomeFragment's view fields to the views inside a given root view, and releases them
 * again. The constructor looks up all four views by id, and unbind clears the same four fields so
 * the fragment no longer holds its views.
 */
package com.pingan.education.parent.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public final class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // field name is used in that error message.
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
    target.mChildAvatar = Utils.findRequiredViewAsType(source, R.id.iv_child_avatar, "field 'mChildAvatar'", ImageView.class);
    target.mCurrentChildLayout = Utils.findRequiredViewAsType(source, R.id.ll_current_child, "field 'mCurrentChildLayout'", LinearLayout.class);
    target.mChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'mChildName'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewLayout = null;
    target.mChildAvatar = null;
    target.mCurrentChildLayout = null;
    target.mChildName = null;
  }
}
