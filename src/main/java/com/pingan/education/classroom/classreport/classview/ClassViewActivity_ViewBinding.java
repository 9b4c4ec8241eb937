/*
 * Binds ClassViewActivity's tab strip, title bar and pager fields to views looked up by id, either
 * from the activity's decor view or from a given root, and unbind clears them again. Each lookup
 * throws if the id is missing or its view has a different type, so the layout must contain all
 * three views.
 */
package com.pingan.education.classroom.classreport.classview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.widget.NoScrollViewPager;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class ClassViewActivity_ViewBinding implements Unbinder {
  private ClassViewActivity target;

  @UiThread
  public ClassViewActivity_ViewBinding(ClassViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassViewActivity_ViewBinding(ClassViewActivity target, View source) {
    this.target = target;

    target.mTlPageType = Utils.findRequiredViewAsType(source, R.id.tl_page_type, "field 'mTlPageType'", TabLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.mNoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.view_page_container, "field 'mNoScrollViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassViewActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlPageType = null;
    target.titleBar = null;
    target.mNoScrollViewPager = null;
  }
}
