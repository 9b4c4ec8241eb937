/*
 * Binds TeLayeredReviewFragment's view fields (and click handlers) to the views of its layout, as ButterKnife's
 * generated binding does, and clears them again on unbind.
 */
package com.pingan.education.classroom.teacher.practice.layered.fragment;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.pingan.education.classroom.R;

/**
 * Binds the fragment's web view container and the close icon's click, and holds the icon until
 * unbind removes its listener.
 */
public class TeLayeredReviewFragment_ViewBinding implements Unbinder {
  private TeLayeredReviewFragment target;

  /**
   * Kept only so unbind can clear the close icon's listener.
   */
  private View view_iv_review_close;

  @UiThread
  public TeLayeredReviewFragment_ViewBinding(final TeLayeredReviewFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field name in its message if the layout lacks this view or it is not a
    // FrameLayout.
    target.mWebviewLayout = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'mWebviewLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_review_close, "method 'onViewClicked'");
    view_iv_review_close = view;
    // Rapid repeated taps on the close icon are filtered, so onViewClicked is not run for each of
    // them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeLayeredReviewFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebviewLayout = null;

    // Removing the listener drops the listener's hold on the fragment.
    view_iv_review_close.setOnClickListener(null);
    view_iv_review_close = null;
  }
}
