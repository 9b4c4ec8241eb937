/*
 * Finds the web view container and the mark image in the activity's view tree and assigns them to
 * its fields. findRequiredViewAsType fails if either view is missing or has the wrong type. unbind
 * clears both fields and the held activity, so a second unbind throws IllegalStateException.
 */
package com.pingan.education.classroom.teacher.practice.review.reviewquestiondetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class ReviewQuestionDetailActivity_ViewBinding implements Unbinder {
  private ReviewQuestionDetailActivity target;

  @UiThread
  public ReviewQuestionDetailActivity_ViewBinding(ReviewQuestionDetailActivity target) {
    // This constructor searches the window's decor view, so it only finds the views after the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewQuestionDetailActivity_ViewBinding(ReviewQuestionDetailActivity target,
      View source) {
    this.target = target;

    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
    target.mMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'mMark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewQuestionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewLayout = null;
    target.mMark = null;
  }
}
