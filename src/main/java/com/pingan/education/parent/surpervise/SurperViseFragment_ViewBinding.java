/*
 * Binds four views of a SurperViseFragment found under a given root: the main RelativeLayout, the
 * child avatar, the current-child LinearLayout and the child name text. Unbind nulls them all.
 * Only the two-argument constructor exists, so the caller must pass the fragment's root view, and
 * every id must resolve to the stated type or the lookup throws.
 */
package com.pingan.education.parent.surpervise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public final class SurperViseFragment_ViewBinding implements Unbinder {
  private SurperViseFragment target;

  @UiThread
  public SurperViseFragment_ViewBinding(SurperViseFragment target, View source) {
    this.target = target;

    target.rlMainLayout = Utils.findRequiredViewAsType(source, R.id.rl_main_ayout, "field 'rlMainLayout'", RelativeLayout.class);
    target.mChildAvatar = Utils.findRequiredViewAsType(source, R.id.iv_child_avatar, "field 'mChildAvatar'", ImageView.class);
    target.mCurrentChildLayout = Utils.findRequiredViewAsType(source, R.id.ll_current_child, "field 'mCurrentChildLayout'", LinearLayout.class);
    target.mChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'mChildName'", TextView.class);
  }

  @Override
  public void unbind() {
    SurperViseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above with an
    // IllegalStateException.
    this.target = null;

    target.rlMainLayout = null;
    target.mChildAvatar = null;
    target.mCurrentChildLayout = null;
    target.mChildName = null;
  }
}
