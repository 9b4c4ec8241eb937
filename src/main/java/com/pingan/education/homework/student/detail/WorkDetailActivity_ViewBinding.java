/*
 * Connects the detail activity's web container, title bar and gesture overlay to its fields, and
 * routes clicks on the title bar and overlay to onClick and onClickGesture through debouncing
 * listeners. The binding keeps the target and the two clickable views so unbind can detach
 * everything once; a second unbind throws.
 */
package com.pingan.education.homework.student.detail;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class WorkDetailActivity_ViewBinding implements Unbinder {
  private WorkDetailActivity target;

  private View view2131427700;

  private View view2131427525;

  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
    // The same view feeds both the field and the click listener; a layout without this id fails
    // here rather than later.
    view = Utils.findRequiredView(source, R.id.ctb_workdetail, "field 'mTitleBar' and method 'onClick'");
    target.mTitleBar = Utils.castView(view, R.id.ctb_workdetail, "field 'mTitleBar'", CommonTitleBar.class);
    view2131427700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gesture_layout, "field 'mGestureLayout' and method 'onClickGesture'");
    target.mGestureLayout = view;
    view2131427525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGesture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDetailActivity target = this.target;
    // A null target means unbind already ran and the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewLayout = null;
    target.mTitleBar = null;
    target.mGestureLayout = null;

    view2131427700.setOnClickListener(null);
    view2131427700 = null;
    view2131427525.setOnClickListener(null);
    view2131427525 = null;
  }
}
