/*
 * Binds CircleFragment's recycler view, blank view and input box after the parent binding runs,
 * and sends debounced blank-view clicks to onMomentsClick. unbind clears those fields, detaches
 * the click listener, then defers to the parent, and can run only once per binding.
 */
package com.pingan.education.portal.circle.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.portal.circle.view.InputBox;

public class CircleFragment_ViewBinding extends BaseRefreshFragment_ViewBinding {
  private CircleFragment target;

  /**
   * Kept apart from target.mBlankView so unbind can still detach the listener after the target's
   * field has been nulled.
   */
  private View blankView;

  @UiThread
  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBlankView = Utils.findRequiredView(source, R.id.view_blank, "field 'mBlankView' and method 'onMomentsClick'");
    blankView = target.mBlankView;
    blankView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMomentsClick(p0);
      }
    });
    target.mInputBox = Utils.findRequiredViewAsType(source, R.id.input_box, "field 'mInputBox'", InputBox.class);
  }

  @Override
  public void unbind() {
    final CircleFragment target = this.target;
    // A null target marks an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBlankView = null;
    target.mInputBox = null;

    blankView.setOnClickListener(null);
    blankView = null;

    super.unbind();
  }
}
