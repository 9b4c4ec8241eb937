/*
 * Binds four views of a RescueLessPointWebActivity by id into its fields and nulls them on unbind.
 * They are the frame that holds the web content, a CommonTitleBar, a name text view and a progress
 * layout. The views must be bound before unbind is called, and unbind can run only once.
 */
package com.pingan.education.parent.intellig.rescueless;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public final class RescueLessPointWebActivity_ViewBinding implements Unbinder {
  private RescueLessPointWebActivity target;

  @UiThread
  public RescueLessPointWebActivity_ViewBinding(RescueLessPointWebActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RescueLessPointWebActivity_ViewBinding(RescueLessPointWebActivity target, View source) {
    this.target = target;

    // mWebViewLayout is filled from wv_layout. A missing id or a view of the wrong type throws an
    // error that uses the quoted field name.
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
    target.ctb_layout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'ctb_layout'", CommonTitleBar.class);
    target.tv_week_select_name = Utils.findRequiredViewAsType(source, R.id.tv_week_select_name, "field 'tv_week_select_name'", TextView.class);
    target.rl_rescueless_progressbar = Utils.findRequiredViewAsType(source, R.id.rl_rescueless_progressbar, "field 'rl_rescueless_progressbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RescueLessPointWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the bindings as cleared, so a later unbind throws
    // IllegalStateException.
    this.target = null;

    target.mWebViewLayout = null;
    target.ctb_layout = null;
    target.tv_week_select_name = null;
    target.rl_rescueless_progressbar = null;
  }
}
