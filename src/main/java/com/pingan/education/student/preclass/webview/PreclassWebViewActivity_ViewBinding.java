/*
 * Binds the title bar, web view container and gesture overlay of the preclass web view screen, and
 * wires a tap on the overlay to onClickGesture. unbind clears those fields and the overlay's
 * listener, and it may run only once.
 */
package com.pingan.education.student.preclass.webview;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.student.preclass.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class PreclassWebViewActivity_ViewBinding implements Unbinder {
  private PreclassWebViewActivity target;

  /**
   * Kept so that unbind can remove the overlay's click listener after the target reference is
   * released.
   */
  private View mGestureLayoutView;

  @UiThread
  public PreclassWebViewActivity_ViewBinding(PreclassWebViewActivity target) {
    // Searches from the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreclassWebViewActivity_ViewBinding(final PreclassWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.gesture_layout, "field 'mGestureLayout' and method 'onClickGesture'");
    target.mGestureLayout = view;
    mGestureLayoutView = view;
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
    PreclassWebViewActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebViewLayout = null;
    target.mGestureLayout = null;

    mGestureLayoutView.setOnClickListener(null);
    mGestureLayoutView = null;
  }
}
