/*
 * Finds the clear icon in the activity's layout, stores it in the activity's mIvClear field and
 * forwards its clicks to onViewClick. unbind reverses both steps and may be called only once.
 */
package com.pingan.education.parent.me.inputinfo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public final class InputInfoActivity_ViewBinding implements Unbinder {
  private InputInfoActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's field has been
   * cleared.
   */
  private View mIvClearView;

  @UiThread
  public InputInfoActivity_ViewBinding(InputInfoActivity target) {
    // The window's decor view is the root that the icon is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputInfoActivity_ViewBinding(final InputInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mIvClear, "field 'mIvClear' and method 'onViewClick'");
    target.mIvClear = Utils.castView(view, R.id.mIvClear, "field 'mIvClear'", ImageView.class);
    mIvClearView = view;
    // Butter Knife's debouncing listener drops further clicks until the current one has been
    // handled, so a rapid double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputInfoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClear = null;

    mIvClearView.setOnClickListener(null);
    mIvClearView = null;
  }
}
