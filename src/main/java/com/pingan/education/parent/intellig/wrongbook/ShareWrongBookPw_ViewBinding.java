/*
 * Binds the two share layouts of a ShareWrongBookPw and sends clicks on them to its OnClickQQ and
 * OnClickWX methods. This class keeps its own references to both views, so unbind can remove the
 * click listeners as well as null the target's fields.
 */
package com.pingan.education.parent.intellig.wrongbook;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public final class ShareWrongBookPw_ViewBinding implements Unbinder {
  private ShareWrongBookPw target;

  /**
   * Held here as well as in target.llShareQQ because unbind nulls the target's field but still
   * needs this view to remove its listener.
   */
  private View llShareQQView;

  private View llShareWXView;

  @UiThread
  public ShareWrongBookPw_ViewBinding(final ShareWrongBookPw target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first, so the same instance serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_share_qq, "field 'llShareQQ' and method 'OnClickQQ'");
    target.llShareQQ = Utils.castView(view, R.id.ll_share_qq, "field 'llShareQQ'", LinearLayout.class);
    llShareQQView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double tap does not call OnClickQQ twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWX' and method 'OnClickWX'");
    target.llShareWX = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWX'", LinearLayout.class);
    llShareWXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickWX();
      }
    });
  }

  @Override
  public void unbind() {
    ShareWrongBookPw target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShareQQ = null;
    target.llShareWX = null;

    // Removing the listeners releases the anonymous listeners' references to target, which would
    // otherwise stay reachable through the views.
    llShareQQView.setOnClickListener(null);
    llShareQQView = null;
    llShareWXView.setOnClickListener(null);
    llShareWXView = null;
  }
}
