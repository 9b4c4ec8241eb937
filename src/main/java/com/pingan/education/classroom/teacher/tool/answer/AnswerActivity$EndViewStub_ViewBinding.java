/*
 * Connects an EndViewStub to the result layout. The title, total text, recycler view, again button
 * and empty text are looked up by id and stored in the holder, and the again button is wired to
 * ck(). unbind() nulls them all and detaches the listener, and may run only once.
 */
package com.pingan.education.classroom.teacher.tool.answer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.widget.ShapeTextView;

public class AnswerActivity$EndViewStub_ViewBinding implements Unbinder {
  private AnswerActivity.EndViewStub target;

  private View btnAgainView;

  @UiThread
  public AnswerActivity$EndViewStub_ViewBinding(AnswerActivity.EndViewStub target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_end_title, "field 'title'", TextView.class);
    target.totalNunber = Utils.findRequiredViewAsType(source, R.id.tv_end_total_number, "field 'totalNunber'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_end, "field 'recyclerView'", RecyclerView.class);
    // Only the again button gets a listener, so it is the only view kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'shapeTextView' and method 'ck'");
    target.shapeTextView = Utils.castView(view, R.id.btn_again, "field 'shapeTextView'", ShapeTextView.class);
    btnAgainView = view;
    // Debounced like the other panel buttons, so a quick second tap is ignored while the first is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ck();
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity.EndViewStub target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.totalNunber = null;
    target.recyclerView = null;
    target.shapeTextView = null;
    target.tvEmpty = null;

    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
  }
}
