/*
 * Connects ClassCircleActivity's annotated fields and its click handler to views found under a
 * source view, which by default is the window's decor view. Each lookup is required and is checked
 * against the field's type. All three clickable areas call onMomentsClick through a debouncing
 * listener. Those views are kept so unbind can detach their listeners and clear the activity's
 * fields.
 */
package com.pingan.education.portal.circle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.ui.tabbar.CommonTabBar;

public class ClassCircleActivity_ViewBinding implements Unbinder {
  private ClassCircleActivity target;

  private View classLlView;

  private View postLlView;

  private View backLlView;

  @UiThread
  public ClassCircleActivity_ViewBinding(ClassCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassCircleActivity_ViewBinding(final ClassCircleActivity target, View source) {
    this.target = target;

    View view;
    // The class area is both a field and a click source, so it is looked up as a plain view, kept,
    // and then cast.
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'mClassLl' and method 'onMomentsClick'");
    target.mClassLl = Utils.castView(view, R.id.ll_class, "field 'mClassLl'", LinearLayout.class);
    classLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMomentsClick(p0);
      }
    });
    target.mClassTv = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'mClassTv'", TextView.class);
    target.mStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_class_status, "field 'mStatusIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_post, "field 'mPostLl' and method 'onMomentsClick'");
    target.mPostLl = Utils.castView(view, R.id.ll_post, "field 'mPostLl'", LinearLayout.class);
    postLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMomentsClick(p0);
      }
    });
    target.mTypeTab = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'mTypeTab'", CommonTabBar.class);
    // The back bar has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_ab_back, "method 'onMomentsClick'");
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMomentsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleActivity target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassLl = null;
    target.mClassTv = null;
    target.mStatusIv = null;
    target.mPostLl = null;
    target.mTypeTab = null;

    classLlView.setOnClickListener(null);
    classLlView = null;
    postLlView.setOnClickListener(null);
    postLlView = null;
    backLlView.setOnClickListener(null);
    backLlView = null;
  }
}
