/*
 * Connects WorkCommitDialog's view fields and click methods to the views inside a given root view,
 * and undoes that on unbind. The constructor looks up each required view by id, casts it to the
 * field's type, and stores it into the dialog. For the two buttons it also installs debounced
 * click listeners that call onConfirm and onCancel, and keeps the two button views so those
 * listeners can be cleared later. unbind nulls every field it set and may run only once.
 */
package com.pingan.education.homework.student.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;

public class WorkCommitDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets it to null, and that null marks the bindings as cleared.
   */
  private WorkCommitDialog target;

  private View viewOk;
  private View viewCancel;

  @UiThread
  public WorkCommitDialog_ViewBinding(WorkCommitDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkCommitDialog_ViewBinding(final WorkCommitDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the root, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.work_commit_ok, "field 'mOkTv' and method 'onConfirm'");
    target.mOkTv = Utils.castView(view, R.id.work_commit_ok, "field 'mOkTv'", TextView.class);
    viewOk = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one fast double
    // tap produces a single onConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_commit_cancel, "field 'mCancelTv' and method 'onCancel'");
    target.mCancelTv = Utils.castView(view, R.id.work_commit_cancel, "field 'mCancelTv'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    // Each lookup also checks the view's type and fails with the quoted field name if it does not
    // match.
    target.mContent1Tv = Utils.findRequiredViewAsType(source, R.id.tv_work_commit_content1, "field 'mContent1Tv'", TextView.class);
    target.mContent2Tv = Utils.findRequiredViewAsType(source, R.id.tv_work_commit_content2, "field 'mContent2Tv'", TextView.class);
    target.mBgIv = Utils.findRequiredViewAsType(source, R.id.iv_work_commit_top_bg, "field 'mBgIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkCommitDialog target = this.target;
    // A second unbind call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOkTv = null;
    target.mCancelTv = null;
    target.mContent1Tv = null;
    target.mContent2Tv = null;
    target.mBgIv = null;

    // The click listeners are removed so the button views no longer hold references to the dialog
    // through them.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
