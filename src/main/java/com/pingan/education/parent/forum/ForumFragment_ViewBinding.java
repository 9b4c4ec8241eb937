/*
 * Fills ForumFragment's avatar, current-child layout and child-name fields from the given source
 * view, and nulls them again on unbind. Each lookup is required, so a source missing any of the
 * three ids throws. No listeners are attached, so unbind only clears fields.
 */
package com.pingan.education.parent.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public final class ForumFragment_ViewBinding implements Unbinder {
  private ForumFragment target;

  @UiThread
  public ForumFragment_ViewBinding(ForumFragment target, View source) {
    this.target = target;

    target.mChildAvatar = Utils.findRequiredViewAsType(source, R.id.iv_child_avatar, "field 'mChildAvatar'", ImageView.class);
    target.mCurrentChildLayout = Utils.findRequiredViewAsType(source, R.id.ll_current_child, "field 'mCurrentChildLayout'", LinearLayout.class);
    target.mChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'mChildName'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local so the binding's own field can be cleared first. A second unbind
    // therefore throws instead of clearing the fields again.
    ForumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildAvatar = null;
    target.mCurrentChildLayout = null;
    target.mChildName = null;
  }
}
