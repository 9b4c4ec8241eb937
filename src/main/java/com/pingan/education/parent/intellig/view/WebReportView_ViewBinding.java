/*
 * Binds the wv_layout frame of a WebReportView into its mWebViewLayout field and nulls that field
 * on unbind, which may run only once.
 */
package com.pingan.education.parent.intellig.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public final class WebReportView_ViewBinding implements Unbinder {
  private WebReportView target;

  /**
   * There is only this source-rooted constructor, so the caller must supply an inflated root that
   * contains wv_layout. If that id is missing, the lookup throws.
   */
  @UiThread
  public WebReportView_ViewBinding(WebReportView target, View source) {
    this.target = target;

    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebReportView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewLayout = null;
  }
}
