/*
 * Wires IconChangeActivity to its layout. The constructor looks up the title and icon views into
 * the activity's fields. It then attaches debounced click listeners to the back and confirm views,
 * and both route to onPageBtnClick. unbind() reverses all of it and may run only once.
 */
package com.pingan.education.portal.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;

public class IconChangeActivity_ViewBinding implements Unbinder {
  private IconChangeActivity target;

  private View backView;
  private View sureChangeView;

  @UiThread
  public IconChangeActivity_ViewBinding(IconChangeActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IconChangeActivity_ViewBinding(final IconChangeActivity target, View source) {
    this.target = target;

    View view;
    target.mAbTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_ab_title, "field 'mAbTitleTv'", TextView.class);
    target.mBigIconIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mBigIconIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_ab_back, "method 'onPageBtnClick'");
    // Kept so that unbind() can detach the listener later.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPageBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure_change, "method 'onPageBtnClick'");
    sureChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPageBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IconChangeActivity target = this.target;
    // A second unbind fails here, since target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbTitleTv = null;
    target.mBigIconIv = null;

    // Removing the listeners stops the views from calling back into the released activity.
    backView.setOnClickListener(null);
    backView = null;
    sureChangeView.setOnClickListener(null);
    sureChangeView = null;
  }
}
