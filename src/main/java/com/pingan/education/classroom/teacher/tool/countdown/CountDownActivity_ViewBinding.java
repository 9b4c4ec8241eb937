/*
 * Binds the countdown screen's back button, title and two panel ViewStubs to CountDownActivity's
 * fields; the back button and the title both call onBack. As ButterKnife's generator writes such a
 * class; unbind may run only once.
 */
package com.pingan.education.classroom.teacher.tool.countdown;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class CountDownActivity_ViewBinding implements Unbinder {
  private CountDownActivity target;

  /**
   * The binder keeps its own reference to each clicked view so unbind can remove the listeners
   * after the activity's fields are already null.
   */
  private View ibtnBackView;

  private View titleToolTitleView;

  @UiThread
  public CountDownActivity_ViewBinding(CountDownActivity target) {
    // Every lookup then runs against the activity's decor view, which covers its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountDownActivity_ViewBinding(final CountDownActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so the same object both fills the field and takes the
    // listener; either step throws if the id is missing or the class differs.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'ibtnback' and method 'onBack'");
    target.ibtnback = Utils.castView(view, R.id.ibtn_back, "field 'ibtnback'", ImageButton.class);
    ibtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // view is reused for the title; the back button's object is already saved in ibtnBackView.
    view = Utils.findRequiredView(source, R.id.title_tool_title, "field 'title_tool_title' and method 'onBack'");
    target.title_tool_title = Utils.castView(view, R.id.title_tool_title, "field 'title_tool_title'", TextView.class);
    titleToolTitleView = view;
    // Each listener is debouncing, dropping a tap that comes before its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The fields hold the stubs, not the panels they inflate into.
    target.vsRunCountDown = Utils.findRequiredViewAsType(source, R.id.vs_run_countdown, "field 'vsRunCountDown'", ViewStub.class);
    target.vsSelectTime = Utils.findRequiredViewAsType(source, R.id.vs_select_time, "field 'vsSelectTime'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnback = null;
    target.title_tool_title = null;
    target.vsRunCountDown = null;
    target.vsSelectTime = null;

    // The listeners, which capture the activity, are removed through the binder's saved views.
    ibtnBackView.setOnClickListener(null);
    ibtnBackView = null;
    titleToolTitleView.setOnClickListener(null);
    titleToolTitleView = null;
  }
}
