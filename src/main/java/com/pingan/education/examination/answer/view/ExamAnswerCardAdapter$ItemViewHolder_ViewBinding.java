/*
 * Looks up the question-number TextView inside an ItemViewHolder's row and stores it in the holder
 * field, then clears that field again on unbind.
 */
package com.pingan.education.examination.answer.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.examination.R;

public class ExamAnswerCardAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ExamAnswerCardAdapter.ItemViewHolder target;

  @UiThread
  public ExamAnswerCardAdapter$ItemViewHolder_ViewBinding(ExamAnswerCardAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if the row has no view with this id or that view is not a TextView, so a
    // layout change surfaces here.
    target.tv_exam_answer_num = Utils.findRequiredViewAsType(source, R.id.tv_exam_answer_num, "field 'tv_exam_answer_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamAnswerCardAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_exam_answer_num = null;
  }
}
