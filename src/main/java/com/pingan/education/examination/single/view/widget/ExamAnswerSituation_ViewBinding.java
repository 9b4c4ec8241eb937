/*
 * Binds the three views of ExamAnswerSituation by id into its package-visible fields and sets them
 * back to null on unbind, in the form ButterKnife uses for each binding target.
 */
package com.pingan.education.examination.single.view.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.examination.R;
import com.pingan.education.examination.base.view.widget.LineChartTitle;

public class ExamAnswerSituation_ViewBinding implements Unbinder {
  private ExamAnswerSituation target;

  @UiThread
  public ExamAnswerSituation_ViewBinding(ExamAnswerSituation target) {
    // With no separate source given, the ids are looked up within the target view itself.
    this(target, target);
  }

  @UiThread
  public ExamAnswerSituation_ViewBinding(ExamAnswerSituation target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the message
    // names the field.
    target.cltTitle = Utils.findRequiredViewAsType(source, R.id.clt_title, "field 'cltTitle'", LineChartTitle.class);
    target.rvExamAnswerLabel = Utils.findRequiredViewAsType(source, R.id.rv_exam_answer_label, "field 'rvExamAnswerLabel'", RecyclerView.class);
    target.rvExamAnswer = Utils.findRequiredViewAsType(source, R.id.rv_exam_answer, "field 'rvExamAnswer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamAnswerSituation target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cltTitle = null;
    target.rvExamAnswerLabel = null;
    target.rvExamAnswer = null;
  }
}
