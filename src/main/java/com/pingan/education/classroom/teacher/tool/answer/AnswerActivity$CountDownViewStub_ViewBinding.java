/*
 * Connects a CountDownViewStub to its inflated layout by finding the countdown text, storing it in
 * the holder and routing its clicks to ck(). unbind() clears both and may run only once; a second
 * call throws.
 */
package com.pingan.education.classroom.teacher.tool.answer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class AnswerActivity$CountDownViewStub_ViewBinding implements Unbinder {
  private AnswerActivity.CountDownViewStub target;

  private View timeCountDownView;

  @UiThread
  public AnswerActivity$CountDownViewStub_ViewBinding(AnswerActivity.CountDownViewStub target,
      View source) {
    this.target = target;

    View view;
    // The same view serves as both the field and the click target, so it is found once and kept in
    // timeCountDownView for unbind.
    view = Utils.findRequiredView(source, R.id.time_count_down, "field 'timeCountDown' and method 'ck'");
    target.timeCountDown = Utils.castView(view, R.id.time_count_down, "field 'timeCountDown'", TextView.class);
    timeCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ck();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity.CountDownViewStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeCountDown = null;

    // Detaching the listener drops the view's reference to the holder.
    timeCountDownView.setOnClickListener(null);
    timeCountDownView = null;
  }
}
