/*
 * Binds TeLayeredModifyFragment's view fields (and click handlers) to the views of its layout, as ButterKnife's
 * generated binding does, and clears them again on unbind.
 */
package com.pingan.education.classroom.teacher.practice.layered.fragment;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.pingan.education.classroom.R;

/**
 * Holds the fragment from construction to unbind, together with the back button, whose listener
 * must be removed at unbind.
 */
public class TeLayeredModifyFragment_ViewBinding implements Unbinder {
  private TeLayeredModifyFragment target;

  /**
   * Kept only so unbind can take its click listener off again.
   */
  private View view_bt_back_button;

  @UiThread
  public TeLayeredModifyFragment_ViewBinding(final TeLayeredModifyFragment target, View source) {
    this.target = target;

    View view;
    target.mChapterTextView = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'mChapterTextView'", TextView.class);
    target.mGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_se_groups, "field 'mGroupRecyclerView'", RecyclerView.class);
    // Fetched as a plain View because only its clicks are bound, not a field.
    view = Utils.findRequiredView(source, R.id.bt_back_button, "method 'onViewClicked'");
    view_bt_back_button = view;
    // ButterKnife's debouncing listener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeLayeredModifyFragment target = this.target;
    // Throws on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChapterTextView = null;
    target.mGroupRecyclerView = null;

    // Removing the listener also drops its captured reference to the fragment, which would
    // otherwise stay reachable from the view.
    view_bt_back_button.setOnClickListener(null);
    view_bt_back_button = null;
  }
}
