/*
 * Binds ScoreQueryActivity's exam name and score grid by id (the form ButterKnife's
 * processor writes) and clears them on unbind.
 */
package com.pingan.education.examination.score.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.examination.R;

/**
 * Kept per ScoreQueryActivity; target is non-null from construction until unbind.
 */
public class ScoreQueryActivity_ViewBinding implements Unbinder {
  private ScoreQueryActivity target;

  @UiThread
  public ScoreQueryActivity_ViewBinding(ScoreQueryActivity target) {
    // Uses the window's decor view as the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreQueryActivity_ViewBinding(ScoreQueryActivity target, View source) {
    this.target = target;

    // Throws when the view is absent or of another class, naming the field.
    target.mExamNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'mExamNameTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_score_query, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreQueryActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the activity is released even though its fields are set to null after.
    this.target = null;

    target.mExamNameTextView = null;
    target.mRecyclerView = null;
  }
}
