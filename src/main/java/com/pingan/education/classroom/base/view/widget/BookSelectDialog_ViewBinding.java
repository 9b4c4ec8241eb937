/*
 * Connects BookSelectDialog's fields and click handlers to the views of its layout, and undoes
 * that on unbind. The one-argument constructor searches the dialog window's decor view, so the
 * dialog's content view must already be set. Each view is looked up as required, so a missing id
 * throws instead of leaving a null field.
 */
package com.pingan.education.classroom.base.view.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.view.widget.wheelpicker.WheelPicker;
import com.pingan.education.ui.widget.ShapeTextView;

public class BookSelectDialog_ViewBinding implements Unbinder {
  private BookSelectDialog target;

  /**
   * Kept only so that unbind can remove the click listeners it installed.
   */
  private View tvNegativeView;
  private View tvPositiveView;

  @UiThread
  public BookSelectDialog_ViewBinding(BookSelectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSelectDialog_ViewBinding(final BookSelectDialog target, View source) {
    this.target = target;

    View view;
    target.pickerBook = Utils.findRequiredViewAsType(source, R.id.picker_book, "field 'pickerBook'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.tv_negative, "field 'tvNegative' and method 'onTvNegativeClicked'");
    target.tvNegative = Utils.castView(view, R.id.tv_negative, "field 'tvNegative'", ShapeTextView.class);
    tvNegativeView = view;
    // The debouncing listener ignores further clicks until a runnable it posts to the view has
    // run, so rapid repeated taps trigger the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvNegativeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'onTvPositiveClicked'");
    target.tvPositive = Utils.castView(view, R.id.tv_positive, "field 'tvPositive'", TextView.class);
    tvPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvPositiveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSelectDialog target = this.target;
    // A second unbind is rejected: target is cleared just below, so any repeat call fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerBook = null;
    target.tvNegative = null;
    target.tvPositive = null;

    tvNegativeView.setOnClickListener(null);
    tvNegativeView = null;
    tvPositiveView.setOnClickListener(null);
    tvPositiveView = null;
  }
}
