/*
 * Connects an AnsweringViewStub to its inflated layout. The constructor looks up the stop button,
 * the time text, the two count texts and the recycler view by id, stores them in the holder, and
 * wires the stop button to ck(). unbind() reverses all of this and may be called only once.
 */
package com.pingan.education.classroom.teacher.tool.answer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.widget.ShapeTextView;

public class AnswerActivity$AnsweringViewStub_ViewBinding implements Unbinder {
  private AnswerActivity.AnsweringViewStub target;

  private View btnStopView;

  @UiThread
  public AnswerActivity$AnsweringViewStub_ViewBinding(AnswerActivity.AnsweringViewStub target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout missing
    // any of these views breaks at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btntop' and method 'ck'");
    target.btntop = Utils.castView(view, R.id.btn_stop, "field 'btntop'", ShapeTextView.class);
    btnStopView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ck();
      }
    });
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'tvTotalTime'", TextView.class);
    target.tvPersonNumber1 = Utils.findRequiredViewAsType(source, R.id.person_number1, "field 'tvPersonNumber1'", TextView.class);
    target.tvPersonNumber2 = Utils.findRequiredViewAsType(source, R.id.person_number2, "field 'tvPersonNumber2'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_ing, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity.AnsweringViewStub target = this.target;
    // A second unbind throws; clearing target first is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btntop = null;
    target.tvTotalTime = null;
    target.tvPersonNumber1 = null;
    target.tvPersonNumber2 = null;
    target.recyclerView = null;

    // Removing the listener stops the button from keeping the holder reachable after unbind.
    btnStopView.setOnClickListener(null);
    btnStopView = null;
  }
}
