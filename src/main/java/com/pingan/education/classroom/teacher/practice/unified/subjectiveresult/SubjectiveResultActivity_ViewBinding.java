/*
 * Binds SubjectiveResultActivity's views by id: two text fields are assigned, and two clickable
 * views get debounced listeners that call the activity's onViewClicked and onReViewClicked. The
 * clickable views are kept in fields so unbind can remove their listeners later. unbind clears
 * everything once and throws if it is called again.
 */
package com.pingan.education.classroom.teacher.practice.unified.subjectiveresult;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class SubjectiveResultActivity_ViewBinding implements Unbinder {
  private SubjectiveResultActivity target;

  private View view7f0c01a6;

  private View view7f0c046a;

  @UiThread
  public SubjectiveResultActivity_ViewBinding(SubjectiveResultActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set, or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectiveResultActivity_ViewBinding(final SubjectiveResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTvQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_question_num, "field 'mTvQuestionNum'", TextView.class);
    target.mTvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tv_answer_num, "field 'mTvAnswerNum'", TextView.class);
    // findRequiredView throws if the id is absent, and the message names the method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f0c01a6 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_practice_review, "method 'onReViewClicked'");
    view7f0c046a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectiveResultActivity target = this.target;
    // A second unbind fails fast instead of clearing an already released activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQuestionNum = null;
    target.mTvAnswerNum = null;

    // The listeners are removed because they refer to the activity; afterwards the views no longer
    // reach it.
    view7f0c01a6.setOnClickListener(null);
    view7f0c01a6 = null;
    view7f0c046a.setOnClickListener(null);
    view7f0c046a = null;
  }
}
