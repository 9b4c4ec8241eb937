/*
 * Binds AnswerCardActivity's views; close and submit both go to onViewClicked.
 */
package com.pingan.education.parent.answercard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

/**
 * Keeps the target and both clickable views, so that unbind can null the activity's fields and
 * detach both listeners.
 */
public class AnswerCardActivity_ViewBinding implements Unbinder {
  private AnswerCardActivity target;

  private View viewTvCancel;

  private View viewTvCommit;

  @UiThread
  public AnswerCardActivity_ViewBinding(AnswerCardActivity target) {
    // Searches from the decor view, so call it after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerCardActivity_ViewBinding(final AnswerCardActivity target, View source) {
    this.target = target;

    View view;
    // tv_cancel is only clicked and never stored on the activity, so only this binding holds a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so onViewClicked receives which of the two views fired.
        target.onViewClicked(p0);
      }
    });
    // One lookup serves both the field and the click. castView throws, naming the quoted field, if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of these lookups throws if the id is missing from the layout or the view has a
    // different type.
    target.mCtbLayout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'mCtbLayout'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerCardActivity target = this.target;
    // Calling unbind twice throws rather than clearing an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity lets go of its views.
    target.mCtbLayout = null;
    target.mRecyclerView = null;
    target.mTvCommit = null;
    target.mTvTitle = null;
    target.mRlBottom = null;

    // Detaching both listeners stops the views from referencing the activity.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
