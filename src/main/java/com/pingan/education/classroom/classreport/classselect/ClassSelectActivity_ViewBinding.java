/*
 * Binds the activity's five @BindView fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, so it works only after the content
 * view is set. Each lookup fails if its id is missing or has the wrong type. unbind() nulls the
 * fields and may run only once; a second call throws IllegalStateException.
 */
package com.pingan.education.classroom.classreport.classselect;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.ui.widget.SwitchView;

public class ClassSelectActivity_ViewBinding implements Unbinder {
  private ClassSelectActivity target;

  @UiThread
  public ClassSelectActivity_ViewBinding(ClassSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassSelectActivity_ViewBinding(ClassSelectActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a lookup fails.
    target.mTitleTabLayout = Utils.findRequiredViewAsType(source, R.id.class_select_tab_layout, "field 'mTitleTabLayout'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.resource_class_select_title_layout, "field 'titleBar'", CommonTitleBar.class);
    target.mClassSectionListContainer = Utils.findRequiredViewAsType(source, R.id.class_select_recycler_section_list_container, "field 'mClassSectionListContainer'", NestedScrollView.class);
    target.mClassList = Utils.findRequiredViewAsType(source, R.id.class_select_recycler_class_list, "field 'mClassList'", RecyclerView.class);
    target.mBookSwitch = Utils.findRequiredViewAsType(source, R.id.tip_switch, "field 'mBookSwitch'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind sees null and throws.
    this.target = null;

    target.mTitleTabLayout = null;
    target.titleBar = null;
    target.mClassSectionListContainer = null;
    target.mClassList = null;
    target.mBookSwitch = null;
  }
}
