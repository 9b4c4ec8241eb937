/*
 * Wires ImageUpLoadTipDialog's views and clicks. It finds each required id under a root view,
 * fills the dialog's annotated fields, and attaches debouncing listeners: tv_ok and tv_cancel call
 * onCancel, and tv_exit calls onConfirm. unbind clears the fields and listeners, and may run only
 * once.
 */
package com.pingan.education.homework.student.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;

public class ImageUpLoadTipDialog_ViewBinding implements Unbinder {
  private ImageUpLoadTipDialog target;

  private View okView;

  private View exitView;

  private View cancelView;

  @UiThread
  public ImageUpLoadTipDialog_ViewBinding(ImageUpLoadTipDialog target) {
    // Uses the window's decor view as the root, so the dialog's content must already be set, as
    // ButterKnife.bind after setContentView ensures.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageUpLoadTipDialog_ViewBinding(final ImageUpLoadTipDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mOkTv' and method 'onCancel'");
    target.mOkTv = Utils.castView(view, R.id.tv_ok, "field 'mOkTv'", TextView.class);
    okView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not run onCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onConfirm'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageUpLoadTipDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOkTv = null;
    target.mRlBottom = null;
    target.mTitleTv = null;
    target.mRv = null;

    // Removing the listeners stops the views from holding a reference to the dialog.
    okView.setOnClickListener(null);
    okView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
