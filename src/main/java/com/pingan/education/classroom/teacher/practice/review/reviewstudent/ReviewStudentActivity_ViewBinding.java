/*
 * Binds ReviewStudentActivity's view fields (and click handlers) to the views of its layout, as ButterKnife's
 * generated binding does, and clears them again on unbind.
 */
package com.pingan.education.classroom.teacher.practice.review.reviewstudent;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pingan.education.classroom.R;

/**
 * Binds the activity's list and title views, and clears both fields again on unbind.
 */
public class ReviewStudentActivity_ViewBinding implements Unbinder {
  private ReviewStudentActivity target;

  @UiThread
  public ReviewStudentActivity_ViewBinding(ReviewStudentActivity target) {
    // Without a given source, the lookup covers the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewStudentActivity_ViewBinding(final ReviewStudentActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the view is missing or of
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewStudentActivity target = this.target;
    // Calling unbind twice throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop referencing views it no longer shows.
    target.mRecyclerView = null;
    target.mTitle = null;
  }
}
