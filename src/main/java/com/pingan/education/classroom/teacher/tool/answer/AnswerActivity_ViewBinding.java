/*
 * Binds the answer-race screen's title bar and its four panel ViewStubs to AnswerActivity's fields,
 * and sends taps on the title's back area to backClick, as ButterKnife's generator writes such a
 * class. unbind may run only once.
 */
package com.pingan.education.classroom.teacher.tool.answer;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.view.widget.ClassRoomTitleBar;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity holds no field for this view.
   */
  private View titleItemClickerView;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another class, naming
    // the field from the quoted text.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.ttb_tool_answer, "field 'titleBar'", ClassRoomTitleBar.class);
    // The fields hold the stubs themselves, not the panels they inflate into.
    target.vsStart = Utils.findRequiredViewAsType(source, R.id.vs_start, "field 'vsStart'", ViewStub.class);
    target.vsCountDown = Utils.findRequiredViewAsType(source, R.id.vs_count_down, "field 'vsCountDown'", ViewStub.class);
    target.vsAnswering = Utils.findRequiredViewAsType(source, R.id.vs_answering, "field 'vsAnswering'", ViewStub.class);
    target.vsEnd = Utils.findRequiredViewAsType(source, R.id.vs_end, "field 'vsEnd'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.title_item_clicker, "method 'backClick'");
    titleItemClickerView = view;
    // The debouncing listener drops a tap that arrives before its posted re-enable has run, so a
    // quick double tap calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.vsStart = null;
    target.vsCountDown = null;
    target.vsAnswering = null;
    target.vsEnd = null;

    // Removing the listener drops its captured reference to the activity.
    titleItemClickerView.setOnClickListener(null);
    titleItemClickerView = null;
  }
}
