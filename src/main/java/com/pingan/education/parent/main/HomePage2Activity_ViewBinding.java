/*
 * Binds HomePage2Activity's tab bar.
 */
package com.pingan.education.parent.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pingan.education.parent.R;

/**
 * Stores the activity's tab bar on it, and clears it again in unbind.
 */
public class HomePage2Activity_ViewBinding implements Unbinder {
  private HomePage2Activity target;

  @UiThread
  public HomePage2Activity_ViewBinding(HomePage2Activity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePage2Activity_ViewBinding(final HomePage2Activity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage2Activity target = this.target;
    // Clearing twice throws, since the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
