/*
 * Connects ForumActivity's return button to onViewClicked and disconnects it on unbind. The
 * one-argument constructor searches the window's decor view for the button.
 */
package com.pingan.education.parent.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public class ForumActivity_ViewBinding implements Unbinder {
  private ForumActivity target;

  private View view7f0c03f1;

  @UiThread
  public ForumActivity_ViewBinding(ForumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumActivity_ViewBinding(final ForumActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onViewClicked'");
    view7f0c03f1 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still
    // pending, so a quick double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the listener is removed, so a second unbind fails here instead of
    // touching a released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0c03f1.setOnClickListener(null);
    view7f0c03f1 = null;
  }
}
