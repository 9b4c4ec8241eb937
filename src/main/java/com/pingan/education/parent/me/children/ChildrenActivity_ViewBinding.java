/*
 * Finds the views of ChildrenActivity under a root view (the window's decor view by default),
 * assigns its title-bar, list and refresh-layout fields, and hooks the title-bar click methods
 * through debouncing listeners. unbind clears the fields and detaches the listeners, and a second
 * call throws.
 */
package com.pingan.education.parent.me.children;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChildrenActivity_ViewBinding implements Unbinder {
  private ChildrenActivity target;

  private View view2131493915;

  private View view2131493209;

  @UiThread
  public ChildrenActivity_ViewBinding(ChildrenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildrenActivity_ViewBinding(final ChildrenActivity target, View source) {
    this.target = target;

    View view;
    // The right title-bar view is both a field and a click target. Binding fails when the layout
    // lacks it.
    view = Utils.findRequiredView(source, R.id.tv_title_bar_right, "field 'tvTitleBarRight' and method 'onTvTitleBarRightClicked'");
    target.tvTitleBarRight = Utils.castView(view, R.id.tv_title_bar_right, "field 'tvTitleBarRight'", TextView.class);
    view2131493915 = view;
    // Debouncing keeps a double tap from opening the bind screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvTitleBarRightClicked();
      }
    });
    // The list and the refresh layout are fields only, with no click handler.
    target.rcvChildren = Utils.findRequiredViewAsType(source, R.id.rcv_children, "field 'rcvChildren'", RecyclerView.class);
    target.rflChildren = Utils.findRequiredViewAsType(source, R.id.rfl_children, "field 'rflChildren'", SmartRefreshLayout.class);
    // The left title-bar view has no field. It is kept only in view2131493209 so that its listener
    // can be removed.
    view = Utils.findRequiredView(source, R.id.iv_custom_tb_left, "method 'onIvTitleBarLeftClicked'");
    view2131493209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvTitleBarLeftClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildrenActivity target = this.target;
    // target is nulled below, so this guard stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBarRight = null;
    target.rcvChildren = null;
    target.rflChildren = null;

    // Listeners are detached here because the activity's fields no longer reach these views.
    view2131493915.setOnClickListener(null);
    view2131493915 = null;
    view2131493209.setOnClickListener(null);
    view2131493209 = null;
  }
}
