/*
 * Connects a KnowledgeManagementView to its height-limited list. The constructor looks up the
 * required view by id and casts it to MaxHeightRecyclerView. unbind nulls that field and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.pingan.education.examination.single.view.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.examination.R;

public class KnowledgeManagementView_ViewBinding implements Unbinder {
  private KnowledgeManagementView target;

  @UiThread
  public KnowledgeManagementView_ViewBinding(KnowledgeManagementView target) {
    // With one argument, the target's own view tree is the one searched.
    this(target, target);
  }

  @UiThread
  public KnowledgeManagementView_ViewBinding(KnowledgeManagementView target, View source) {
    this.target = target;

    target.rvExamKnowledge = Utils.findRequiredViewAsType(source, R.id.rv_exam_knowledge, "field 'rvExamKnowledge'", MaxHeightRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeManagementView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExamKnowledge = null;
  }
}
