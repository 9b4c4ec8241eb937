/*
 * Binds the views of the about screen to AboutActivity's fields and forwards their events to its
 * handlers, as ButterKnife's generator writes such a class. unbind may run only once.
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

/**
 * Created either from the activity alone or from the activity plus any root view; every id below
 * must exist under that root, or construction throws an exception that names the quoted field or
 * method.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Held only so unbind can remove the click listener, which keeps the activity reachable through
   * target until then.
   */
  private View llAbBackView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mAbTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_ab_title, "field 'mAbTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ab_back, "method 'onClick'");
    llAbBackView = view;
    // DebouncingOnClickListener drops a click that comes in the same main-thread frame as an
    // earlier one, across all such listeners, and otherwise calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because target is read and set to null before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbTitleTv = null;

    llAbBackView.setOnClickListener(null);
    llAbBackView = null;
  }
}
