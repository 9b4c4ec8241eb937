/*
 * Binds the views of the about page (version, update check) to AboutFragment's fields and forwards
 * their events to its handlers, as ButterKnife's generator writes such a class. unbind may run
 * only once.
 */
package com.pingan.education.portal.setting.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View btnCheckUpdateView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check_update, "method 'onClick'");
    btnCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTextView = null;

    btnCheckUpdateView.setOnClickListener(null);
    btnCheckUpdateView = null;
  }
}
