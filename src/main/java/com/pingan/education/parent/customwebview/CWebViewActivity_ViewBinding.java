/*
 * Binds the activity's web-view container and title-bar fields to views found by id, and clears
 * those fields on unbind. The one-argument constructor searches the window's decor view. A view
 * that is missing or has the wrong type makes binding fail instead of leaving a field null.
 */
package com.pingan.education.parent.customwebview;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class CWebViewActivity_ViewBinding implements Unbinder {
  private CWebViewActivity target;

  @UiThread
  public CWebViewActivity_ViewBinding(CWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CWebViewActivity_ViewBinding(CWebViewActivity target, View source) {
    this.target = target;

    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
    target.ctb_layout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'ctb_layout'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CWebViewActivity target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewLayout = null;
    target.ctb_layout = null;
  }
}
