/*
 * Connects the success screen's back arrow and title to fields of PwResetSuccActivity and sends
 * clicks on the return button to onReturnClick. The return button is the only view it attaches a
 * listener to, so it is the only one remembered for unbind, which clears the fields, detaches that
 * listener, and throws if called a second time.
 */
package com.pingan.education.portal.password.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;

public class PwResetSuccActivity_ViewBinding implements Unbinder {
  private PwResetSuccActivity target;

  private View returnLoginView;

  @UiThread
  public PwResetSuccActivity_ViewBinding(PwResetSuccActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwResetSuccActivity_ViewBinding(final PwResetSuccActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing from the layout under the source view.
    target.mAbBackIv = Utils.findRequiredViewAsType(source, R.id.iv_ab_back, "field 'mAbBackIv'", ImageView.class);
    target.mAbTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_ab_title, "field 'mAbTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tbtn_return_login, "method 'onReturnClick'");
    returnLoginView = view;
    // Debounced so a rapid double tap does not call onReturnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwResetSuccActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbBackIv = null;
    target.mAbTitleTv = null;

    returnLoginView.setOnClickListener(null);
    returnLoginView = null;
  }
}
