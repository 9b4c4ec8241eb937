/*
 * Binds three views of a WrongBookWebActivity into its fields and nulls them on unbind: the web
 * content frame, a CommonTitleBar and a progress layout. Binding must happen first, and unbind is
 * allowed only once.
 */
package com.pingan.education.parent.intellig.wrongbook;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public final class WrongBookWebActivity_ViewBinding implements Unbinder {
  private WrongBookWebActivity target;

  @UiThread
  public WrongBookWebActivity_ViewBinding(WrongBookWebActivity target) {
    // Searches the window's decor view, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongBookWebActivity_ViewBinding(WrongBookWebActivity target, View source) {
    this.target = target;

    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
    target.ctb_layout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'ctb_layout'", CommonTitleBar.class);
    // As with the other two lookups, a missing id or a view of another type throws an error naming
    // this field.
    target.rl_wrongbook_progressbar = Utils.findRequiredViewAsType(source, R.id.rl_wrongbook_progressbar, "field 'rl_wrongbook_progressbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WrongBookWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a second unbind throw.
    this.target = null;

    target.mWebViewLayout = null;
    target.ctb_layout = null;
    target.rl_wrongbook_progressbar = null;
  }
}
