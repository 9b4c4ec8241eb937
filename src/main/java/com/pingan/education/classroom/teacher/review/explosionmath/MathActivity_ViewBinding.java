/*
 * Connects MathActivity's annotated fields and click handlers to views in its layout. The
 * one-argument constructor uses the window's decor view as the lookup root. Each required view is
 * found by id and cast, and the two clickable views get debouncing listeners that call
 * onTvBackClicked and onTvBeginUploadClicked. unbind clears the target fields and listeners and
 * may be called only once.
 */
package com.pingan.education.classroom.teacher.review.explosionmath;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.widget.ShapeTextView;

public class MathActivity_ViewBinding implements Unbinder {
  private MathActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners: view7f0c0407 holds
   * tv_back and view7f0c040a holds tv_begin_game.
   */
  private View view7f0c0407;

  private View view7f0c040a;

  @UiThread
  public MathActivity_ViewBinding(MathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MathActivity_ViewBinding(final MathActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the description string names the field
    // and method in that failure message.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onTvBackClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view7f0c0407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBackClicked();
      }
    });
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_begin_game, "field 'tvBeginGame' and method 'onTvBeginUploadClicked'");
    target.tvBeginGame = Utils.castView(view, R.id.tv_begin_game, "field 'tvBeginGame'", ShapeTextView.class);
    view7f0c040a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBeginUploadClicked();
      }
    });
    target.ivPalyingGame = Utils.findRequiredViewAsType(source, R.id.iv_palying_game, "field 'ivPalyingGame'", ImageView.class);
    target.tvPalyingGame = Utils.findRequiredViewAsType(source, R.id.tv_palying_game, "field 'tvPalyingGame'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MathActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.ivStatus = null;
    target.tvBeginGame = null;
    target.ivPalyingGame = null;
    target.tvPalyingGame = null;

    view7f0c0407.setOnClickListener(null);
    view7f0c0407 = null;
    view7f0c040a.setOnClickListener(null);
    view7f0c040a = null;
  }
}
