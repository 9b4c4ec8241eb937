/*
 * Connects the two buttons of BindChildGuideActivity to its gotoBind and ignore methods. The
 * constructor finds each button in the source view, keeps it in a field and sets a debouncing
 * click listener on it. unbind removes both listeners and drops the views and the activity, so a
 * second unbind throws.
 */
package com.pingan.education.parent.child.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public class BindChildGuideActivity_ViewBinding implements Unbinder {
  private BindChildGuideActivity target;

  private View stvBindNowView;

  private View stvIgnoreView;

  @UiThread
  public BindChildGuideActivity_ViewBinding(BindChildGuideActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindChildGuideActivity_ViewBinding(final BindChildGuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.stv_bind_now, "method 'gotoBind'");
    stvBindNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBind();
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_ignore, "method 'ignore'");
    stvIgnoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ignore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    stvBindNowView.setOnClickListener(null);
    stvBindNowView = null;
    stvIgnoreView.setOnClickListener(null);
    stvIgnoreView = null;
  }
}
