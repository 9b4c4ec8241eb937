/*
 * Binds the student answer screen's three panels and their views to AnswerActivity's fields and
 * sends taps on the answer button to onAnswerClick, as ButterKnife's generator writes such a
 * class. unbind may run only once.
 */
package com.pingan.education.classroom.student.tool.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null value means the bindings are
   * already gone.
   */
  private AnswerActivity target;

  /**
   * Kept only so that unbind can detach the click listener, because AnswerActivity has no field
   * for the answer button.
   */
  private View btnAnswerView;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and its message names the field. The
    // panels are plain Views because only their visibility is changed.
    target.mCountDownPanel = Utils.findRequiredView(source, R.id.fl_answer_count_down, "field 'mCountDownPanel'");
    target.mCountDownText = Utils.findRequiredViewAsType(source, R.id.tv_answer_count_down, "field 'mCountDownText'", TextView.class);
    target.mAnswerPanel = Utils.findRequiredView(source, R.id.fl_answer_button, "field 'mAnswerPanel'");
    target.mHalo = Utils.findRequiredViewAsType(source, R.id.iv_answer_halo, "field 'mHalo'", ImageView.class);
    target.mAnsweredPanel = Utils.findRequiredView(source, R.id.ll_answer_result, "field 'mAnsweredPanel'");
    target.mResultText = Utils.findRequiredViewAsType(source, R.id.tv_answer_result, "field 'mResultText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_answer, "method 'onAnswerClick'");
    btnAnswerView = view;
    // DebouncingOnClickListener ignores further taps until the first one's posted reset runs, so a
    // fast double tap makes one onAnswerClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call reaches the throw above.
    this.target = null;

    target.mCountDownPanel = null;
    target.mCountDownText = null;
    target.mAnswerPanel = null;
    target.mHalo = null;
    target.mAnsweredPanel = null;
    target.mResultText = null;

    // The listener's closure holds the activity, so it is removed here along with the stored
    // button.
    btnAnswerView.setOnClickListener(null);
    btnAnswerView = null;
  }
}
