/*
 * Binds SubmitAnswerActivity's annotated views: the constructor looks up each id in the root view
 * and assigns it straight to the activity's package-visible field, and unbind sets those fields
 * back to null. findRequiredViewAsType fails when an id is missing or has the wrong type, naming
 * the field in its message.
 */
package com.pingan.education.classroom.student.practice.unified.submitanswer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class SubmitAnswerActivity_ViewBinding implements Unbinder {
  private SubmitAnswerActivity target;

  @UiThread
  public SubmitAnswerActivity_ViewBinding(SubmitAnswerActivity target) {
    // The window's decor view is the root, so binding must happen after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitAnswerActivity_ViewBinding(SubmitAnswerActivity target, View source) {
    this.target = target;

    target.mRankSummaryLayout = Utils.findRequiredViewAsType(source, R.id.rl_rank_content, "field 'mRankSummaryLayout'", RelativeLayout.class);
    target.mPersonalScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_rank_score, "field 'mPersonalScoreTextView'", TextView.class);
    target.mPreviousStudentScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_pre_student_score, "field 'mPreviousStudentScoreTextView'", TextView.class);
    target.mPersonalRankSummary = Utils.findRequiredViewAsType(source, R.id.tv_rank_position, "field 'mPersonalRankSummary'", TextView.class);
    target.mPreviousStudentRankLayout = Utils.findRequiredViewAsType(source, R.id.rl_pre_stduent, "field 'mPreviousStudentRankLayout'", RelativeLayout.class);
    target.mPreviousStudentGlideImage = Utils.findRequiredViewAsType(source, R.id.glv_header, "field 'mPreviousStudentGlideImage'", ImageView.class);
    target.mPreviousStudentName = Utils.findRequiredViewAsType(source, R.id.tv_pre_student_name, "field 'mPreviousStudentName'", TextView.class);
    target.mAnswerSummaryLayout = Utils.findRequiredViewAsType(source, R.id.fl_answer_summary, "field 'mAnswerSummaryLayout'", RelativeLayout.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'mTopLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitAnswerActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the binder keeps no reference to the
    // activity afterwards.
    this.target = null;

    target.mRankSummaryLayout = null;
    target.mPersonalScoreTextView = null;
    target.mPreviousStudentScoreTextView = null;
    target.mPersonalRankSummary = null;
    target.mPreviousStudentRankLayout = null;
    target.mPreviousStudentGlideImage = null;
    target.mPreviousStudentName = null;
    target.mAnswerSummaryLayout = null;
    target.mTopLayout = null;
  }
}
