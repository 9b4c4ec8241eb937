/*
 * Butter Knife view binding for the mini-app activity: the constructor finds the required
 * FrameLayout with id wv_layout under the given root (the decor view by default) and stores it in
 * mWebViewLayout. unbind clears both that field and the target.
 */
package com.pingan.education.homework.student.main.exercise;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;

public class ExerciseMiniAppActivity_ViewBinding implements Unbinder {
  private ExerciseMiniAppActivity target;

  @UiThread
  public ExerciseMiniAppActivity_ViewBinding(ExerciseMiniAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerciseMiniAppActivity_ViewBinding(ExerciseMiniAppActivity target, View source) {
    this.target = target;

    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseMiniAppActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewLayout = null;
  }
}
