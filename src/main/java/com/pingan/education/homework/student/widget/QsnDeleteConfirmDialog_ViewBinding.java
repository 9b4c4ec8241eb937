/*
 * Wires QsnDeleteConfirmDialog's two buttons. It finds each required id under the root, stores
 * them in the dialog's fields, and attaches debouncing listeners that call onConfirm and onCancel.
 * unbind undoes all of this once.
 */
package com.pingan.education.homework.student.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;

public class QsnDeleteConfirmDialog_ViewBinding implements Unbinder {
  private QsnDeleteConfirmDialog target;

  private View okView;

  private View cancelView;

  @UiThread
  public QsnDeleteConfirmDialog_ViewBinding(QsnDeleteConfirmDialog target) {
    // Roots the lookup at the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QsnDeleteConfirmDialog_ViewBinding(final QsnDeleteConfirmDialog target, View source) {
    this.target = target;

    View view;
    // Throws if work_commit_ok is missing, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.work_commit_ok, "field 'mOkTv' and method 'onConfirm'");
    target.mOkTv = Utils.castView(view, R.id.work_commit_ok, "field 'mOkTv'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_commit_cancel, "field 'mCancelTv' and method 'onCancel'");
    target.mCancelTv = Utils.castView(view, R.id.work_commit_cancel, "field 'mCancelTv'", TextView.class);
    cancelView = view;
    // The debouncing listener drops rapid repeat taps, so the callback fires once per click.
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
    QsnDeleteConfirmDialog target = this.target;
    // Calling unbind twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOkTv = null;
    target.mCancelTv = null;

    // Clears both listeners so the buttons stop referencing the dialog.
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
