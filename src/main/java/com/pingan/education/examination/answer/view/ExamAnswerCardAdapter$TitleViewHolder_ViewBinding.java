/*
 * Looks up the heading TextView inside a TitleViewHolder's row and stores it in the holder field,
 * then clears that field again on unbind.
 */
package com.pingan.education.examination.answer.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.examination.R;

public class ExamAnswerCardAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private ExamAnswerCardAdapter.TitleViewHolder target;

  @UiThread
  public ExamAnswerCardAdapter$TitleViewHolder_ViewBinding(ExamAnswerCardAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if the title layout lacks this id or the view is not a TextView.
    target.tv_exam_answer_title = Utils.findRequiredViewAsType(source, R.id.tv_exam_answer_title, "field 'tv_exam_answer_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamAnswerCardAdapter.TitleViewHolder target = this.target;
    // Because target is set to null on the first call, unbinding twice throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_exam_answer_title = null;
  }
}
