/*
 * Connects each bound view field of the answer-situation activity to its view in the layout, and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view. The two-argument form searches any given root. Each lookup is required, so a view missing
 * from the layout or of another type fails at binding time. unbind can be called only once,
 * because it drops its activity reference before clearing the fields.
 */
package com.pingan.education.examination.answer.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.examination.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class ExamAnswerSituationActivity_ViewBinding implements Unbinder {
  private ExamAnswerSituationActivity target;

  @UiThread
  public ExamAnswerSituationActivity_ViewBinding(ExamAnswerSituationActivity target) {
    // Searches the whole window, so all nine IDs must be present once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamAnswerSituationActivity_ViewBinding(ExamAnswerSituationActivity target,
      View source) {
    this.target = target;

    // The quoted field name appears in the error when this view is missing or has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tvExamName'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvScoreValue = Utils.findRequiredViewAsType(source, R.id.tv_score_value, "field 'tvScoreValue'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.rvExamAnswer = Utils.findRequiredViewAsType(source, R.id.rv_exam_answer, "field 'rvExamAnswer'", RecyclerView.class);
    target.tvScoreTotal = Utils.findRequiredViewAsType(source, R.id.tv_score_total, "field 'tvScoreTotal'", TextView.class);
    target.rvExamAnswerLabel = Utils.findRequiredViewAsType(source, R.id.rv_exam_answer_label, "field 'rvExamAnswerLabel'", RecyclerView.class);
    target.nsvBody = Utils.findRequiredViewAsType(source, R.id.nsv_body, "field 'nsvBody'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamAnswerSituationActivity target = this.target;
    // A second unbind hits this check, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views, and the activity must not use them after unbinding.
    target.titleBar = null;
    target.tvExamName = null;
    target.tvClassName = null;
    target.tvScoreValue = null;
    target.rlHeader = null;
    target.rvExamAnswer = null;
    target.tvScoreTotal = null;
    target.rvExamAnswerLabel = null;
    target.nsvBody = null;
  }
}
