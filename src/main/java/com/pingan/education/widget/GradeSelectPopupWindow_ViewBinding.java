/*
 * Binds GradeSelectPopupWindow's grade rows and check marks; a row tap picks its grade.
 */
package com.pingan.education.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.mqtt.R;

/**
 * Connects four grade rows and their check-mark images from the source view to
 * GradeSelectPopupWindow's fields, and routes each row tap to its click method.
 */
public class GradeSelectPopupWindow_ViewBinding implements Unbinder {
  private GradeSelectPopupWindow target;

  /**
   * The row views are kept so unbind can remove the click listeners set here.
   */
  private View viewRlExcellent;

  private View viewRlWell;

  private View viewRlMedium;

  private View viewRlStrive;

  @UiThread
  public GradeSelectPopupWindow_ViewBinding(final GradeSelectPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the ID is
    // missing from source, so the layout must contain all eight IDs.
    view = Utils.findRequiredView(source, R.id.rl_excellent, "field 'rl_excellent' and method 'onClickExcellent'");
    target.rl_excellent = Utils.castView(view, R.id.rl_excellent, "field 'rl_excellent'", RelativeLayout.class);
    viewRlExcellent = view;
    // DebouncingOnClickListener ignores further clicks until its reset, posted to the main thread
    // after each click, has run. A fast double tap therefore does not select twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExcellent();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_well, "field 'rl_well' and method 'onClickWell'");
    target.rl_well = Utils.castView(view, R.id.rl_well, "field 'rl_well'", RelativeLayout.class);
    viewRlWell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWell();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_medium, "field 'rl_medium' and method 'onClickMedium'");
    target.rl_medium = Utils.castView(view, R.id.rl_medium, "field 'rl_medium'", RelativeLayout.class);
    viewRlMedium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMedium();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_strive, "field 'rl_strive' and method 'onClickStrive'");
    target.rl_strive = Utils.castView(view, R.id.rl_strive, "field 'rl_strive'", RelativeLayout.class);
    viewRlStrive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStrive();
      }
    });
    // The check marks get no listeners; only the rows take taps.
    target.iv_excellent = Utils.findRequiredViewAsType(source, R.id.iv_excellent, "field 'iv_excellent'", ImageView.class);
    target.iv_well = Utils.findRequiredViewAsType(source, R.id.iv_well, "field 'iv_well'", ImageView.class);
    target.iv_medium = Utils.findRequiredViewAsType(source, R.id.iv_medium, "field 'iv_medium'", ImageView.class);
    target.iv_strive = Utils.findRequiredViewAsType(source, R.id.iv_strive, "field 'iv_strive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeSelectPopupWindow target = this.target;
    // A second unbind fails at once instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to the bound views.
    target.iv_excellent = null;
    target.iv_well = null;
    target.iv_medium = null;
    target.iv_strive = null;
    target.rl_excellent = null;
    target.rl_well = null;
    target.rl_medium = null;
    target.rl_strive = null;

    // Removing each listener drops the view's reference back to the target through the anonymous
    // listener.
    viewRlExcellent.setOnClickListener(null);
    viewRlExcellent = null;

    viewRlWell.setOnClickListener(null);
    viewRlWell = null;

    viewRlMedium.setOnClickListener(null);
    viewRlMedium = null;

    viewRlStrive.setOnClickListener(null);
    viewRlStrive = null;
  }
}
