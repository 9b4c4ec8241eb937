/*
 * Butter Knife view binding for PracticeReviewActivity. The constructor looks up the wv_layout
 * FrameLayout and the iv_mark ImageView and assigns them to mWebViewLayout and mMark. unbind nulls
 * both fields.
 */
package com.pingan.education.classroom.teacher.practice.review;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class PracticeReviewActivity_ViewBinding implements Unbinder {
  private PracticeReviewActivity target;

  @UiThread
  public PracticeReviewActivity_ViewBinding(PracticeReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeReviewActivity_ViewBinding(PracticeReviewActivity target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // both views are required.
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
    target.mMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'mMark'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PracticeReviewActivity target = this.target;
    // Clearing target before the fields makes unbind usable once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewLayout = null;
    target.mMark = null;
  }
}
