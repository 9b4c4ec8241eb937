/*
 * Connects BlackboardActivity's annotated fields and click handlers to the inflated layout: the
 * constructor looks up each view by id, stores it in the activity field with a type check, and
 * attaches a debouncing click listener that calls the matching activity method. Clickable views
 * are also kept in this object's own fields so unbind can later detach their listeners. unbind
 * clears every activity field and listener, and a second call throws.
 */
package com.pingan.education.classroom.teacher.tool.graffiti;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.view.widget.ClassRoomTitleBar;

public class BlackboardActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value marks the bindings as already
   * cleared.
   */
  private BlackboardActivity target;

  /**
   * Each holds the same view as the matching activity field, kept here because unbind nulls the
   * activity fields before it detaches the listeners.
   */
  private View undoView;
  private View redoView;
  private View penView;
  private View eraserView;
  private View lineView;
  private View circleView;
  private View rectangleView;
  private View triangleView;
  private View sizeSmallView;
  private View sizeMediumView;
  private View sizeLargeView;
  private View colorRedView;
  private View colorGreenView;
  private View colorWhiteView;

  @UiThread
  public BlackboardActivity_ViewBinding(BlackboardActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackboardActivity_ViewBinding(final BlackboardActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: find it, cast it into the activity field, remember it, then
    // attach its listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // description string only feeds that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ClassRoomTitleBar.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    // For clickable views lookup and cast are split so the raw View can also be stored and given a
    // listener; the message names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.undo, "field 'undo' and method 'undoClick'");
    target.undo = Utils.castView(view, R.id.undo, "field 'undo'", ImageView.class);
    undoView = view;
    // The debouncing listener drops further clicks, on any view using such a listener, until a
    // re-enable task it posts to the main thread has run, then calls the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.undoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.redo, "field 'redo' and method 'redoClick'");
    target.redo = Utils.castView(view, R.id.redo, "field 'redo'", ImageView.class);
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pen, "field 'pen' and method 'penClick'");
    target.pen = Utils.castView(view, R.id.pen, "field 'pen'", ImageView.class);
    penView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.penClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.eraser, "field 'eraser' and method 'eraserClick'");
    target.eraser = Utils.castView(view, R.id.eraser, "field 'eraser'", ImageView.class);
    eraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eraserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.line, "field 'line' and method 'lineClick'");
    target.line = Utils.castView(view, R.id.line, "field 'line'", ImageView.class);
    lineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lineClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle, "field 'circle' and method 'circleClick'");
    target.circle = Utils.castView(view, R.id.circle, "field 'circle'", ImageView.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rectangle, "field 'rectangle' and method 'rectangleClick'");
    target.rectangle = Utils.castView(view, R.id.rectangle, "field 'rectangle'", ImageView.class);
    rectangleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rectangleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.triangle, "field 'triangle' and method 'triangleClick'");
    target.triangle = Utils.castView(view, R.id.triangle, "field 'triangle'", ImageView.class);
    triangleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.triangleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.size_small, "field 'sizeSmall' and method 'sizeSmallClick'");
    target.sizeSmall = Utils.castView(view, R.id.size_small, "field 'sizeSmall'", ImageView.class);
    sizeSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sizeSmallClick();
      }
    });
    // Field and handler share the name sizeMedium; Java keeps them apart, so target.sizeMedium()
    // below is the method call.
    view = Utils.findRequiredView(source, R.id.size_medium, "field 'sizeMedium' and method 'sizeMedium'");
    target.sizeMedium = Utils.castView(view, R.id.size_medium, "field 'sizeMedium'", ImageView.class);
    sizeMediumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sizeMedium();
      }
    });
    view = Utils.findRequiredView(source, R.id.size_large, "field 'sizeLarge' and method 'sizeLarge'");
    target.sizeLarge = Utils.castView(view, R.id.size_large, "field 'sizeLarge'", ImageView.class);
    sizeLargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // As with sizeMedium, this calls the method sizeLarge, not the field of the same name.
        target.sizeLarge();
      }
    });
    // The three color views get listeners here, but the activity can still make them unclickable
    // in eraser mode without touching these bindings.
    view = Utils.findRequiredView(source, R.id.color_red, "field 'colorRed' and method 'redClick'");
    target.colorRed = Utils.castView(view, R.id.color_red, "field 'colorRed'", ImageView.class);
    colorRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.color_green, "field 'colorGreen' and method 'greenClick'");
    target.colorGreen = Utils.castView(view, R.id.color_green, "field 'colorGreen'", ImageView.class);
    colorGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.greenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.color_white, "field 'colorWhite' and method 'whiteClick'");
    target.colorWhite = Utils.castView(view, R.id.color_white, "field 'colorWhite'", ImageView.class);
    colorWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whiteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackboardActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, which is what makes the check above fire on any later call.
    this.target = null;

    // Drops the activity's references to every bound view; reading these fields after unbind gives
    // null.
    target.titleBar = null;
    target.llBottom = null;
    target.mainView = null;
    target.undo = null;
    target.redo = null;
    target.pen = null;
    target.eraser = null;
    target.line = null;
    target.circle = null;
    target.rectangle = null;
    target.triangle = null;
    target.sizeSmall = null;
    target.sizeMedium = null;
    target.sizeLarge = null;
    target.colorRed = null;
    target.colorGreen = null;
    target.colorWhite = null;

    // Listeners are detached through the stored views, since the activity fields were just nulled;
    // each stored reference is then dropped too.
    undoView.setOnClickListener(null);
    undoView = null;
    redoView.setOnClickListener(null);
    redoView = null;
    penView.setOnClickListener(null);
    penView = null;
    eraserView.setOnClickListener(null);
    eraserView = null;
    lineView.setOnClickListener(null);
    lineView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    rectangleView.setOnClickListener(null);
    rectangleView = null;
    triangleView.setOnClickListener(null);
    triangleView = null;
    sizeSmallView.setOnClickListener(null);
    sizeSmallView = null;
    sizeMediumView.setOnClickListener(null);
    sizeMediumView = null;
    sizeLargeView.setOnClickListener(null);
    sizeLargeView = null;
    colorRedView.setOnClickListener(null);
    colorRedView = null;
    colorGreenView.setOnClickListener(null);
    colorGreenView = null;
    colorWhiteView.setOnClickListener(null);
    colorWhiteView = null;
  }
}
