/*
 * Binds AboutActivity's version text and back button.
 */
package com.pingan.education.parent.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

/**
 * Holds the activity until unbind. The back button is kept in its own field so that unbind can
 * detach its listener later.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewIvTitleBarLeft;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Looks the views up under the window's decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, with the quoted text naming what needed it.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onIvTitleBarLeftClicked'");
    viewIvTitleBarLeft = view;
    // The debouncing listener drops a quick repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvTitleBarLeftClicked();
      }
    });
    target.mTvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mTvNewVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails at once instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNewVersion = null;

    // Removing the listener stops the view from referencing the activity after unbind.
    viewIvTitleBarLeft.setOnClickListener(null);
    viewIvTitleBarLeft = null;
  }
}
