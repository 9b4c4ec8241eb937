/*
 * Binds the activity's web view container and mark icon to its fields by id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails when a view is missing or has another type.
 */
package com.pingan.education.classroom.teacher.preparation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class PreparationActivity_ViewBinding implements Unbinder {
  private PreparationActivity target;

  @UiThread
  public PreparationActivity_ViewBinding(PreparationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreparationActivity_ViewBinding(PreparationActivity target, View source) {
    this.target = target;

    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
    target.mMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'mMark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreparationActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewLayout = null;
    target.mMark = null;
  }
}
