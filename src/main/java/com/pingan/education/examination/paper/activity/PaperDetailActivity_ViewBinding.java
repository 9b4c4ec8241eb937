/*
 * Binds PaperDetailActivity's web-view container field to the wv_layout view and clears it on
 * unbind.
 */
package com.pingan.education.examination.paper.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.examination.R;

public class PaperDetailActivity_ViewBinding implements Unbinder {
  private PaperDetailActivity target;

  @UiThread
  public PaperDetailActivity_ViewBinding(PaperDetailActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperDetailActivity_ViewBinding(PaperDetailActivity target, View source) {
    this.target = target;

    // Throws if wv_layout is absent or is not a FrameLayout.
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperDetailActivity target = this.target;
    // A second unbind throws, as the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewLayout = null;
  }
}
