/*
 * Connects an EndViewStub to its inflated result layout. The constructor fills barGraphView by id
 * and routes taps on the again button to setText, and unbind undoes both. ButterKnife.bind(this,
 * view) in the holder's constructor finds this class from the holder's class name.
 */
package com.pingan.education.classroom.teacher.tool.vote;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.tool.view.BarGraphView;

/**
 * vote结束view的数据绑定
 */
public class VoteActivity$EndViewStub_ViewBinding implements Unbinder {
  private VoteActivity.EndViewStub target;

  private View btnAgainView;

  @UiThread
  public VoteActivity$EndViewStub_ViewBinding(final VoteActivity.EndViewStub target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here with an exception that names the field.
    target.barGraphView = Utils.findRequiredViewAsType(source, R.id.bar_graph_view, "field 'barGraphView'", BarGraphView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_again, "method 'setText'");
    btnAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setText();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteActivity.EndViewStub target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barGraphView = null;

    // Removing the listener means the button no longer refers to the holder.
    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
  }
}
