/*
 * Binds the three view fields of BaseRefreshFragment. The constructor finds each required view in
 * the source by id and casts it, and unbind clears the fields again.
 */
package com.pingan.education.portal.circle.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BaseRefreshFragment_ViewBinding implements Unbinder {
  private BaseRefreshFragment target;

  @UiThread
  public BaseRefreshFragment_ViewBinding(BaseRefreshFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or of another type, and names the field in
    // its message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRgNetworkRl = Utils.findRequiredViewAsType(source, R.id.rl_fg, "field 'mRgNetworkRl'", RelativeLayout.class);
    target.mRreshErrorLl = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'mRreshErrorLl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRefreshFragment target = this.target;
    // Unbinding twice throws; the target is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRgNetworkRl = null;
    target.mRreshErrorLl = null;
  }
}
