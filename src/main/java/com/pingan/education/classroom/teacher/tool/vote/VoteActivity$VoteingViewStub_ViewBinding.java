/*
 * Connects a VoteingViewStub to its inflated voting layout. The stop button is both the btntop
 * field and the trigger for ck, which stops the vote. The time, count and total text views, the
 * progress bar and the indicator are filled by id. unbind clears every field and removes the
 * listener, so the button no longer holds the holder.
 */
package com.pingan.education.classroom.teacher.tool.vote;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.widget.ShapeTextView;

/**
 * 投票进行中cardview的数据绑定
 */
public class VoteActivity$VoteingViewStub_ViewBinding implements Unbinder {
  private VoteActivity.VoteingViewStub target;

  private View btnStopView;

  @UiThread
  public VoteActivity$VoteingViewStub_ViewBinding(final VoteActivity.VoteingViewStub target,
      View source) {
    this.target = target;

    View view;
    // The description names both uses, so a missing view is reported against the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btntop' and method 'ck'");
    target.btntop = Utils.castView(view, R.id.btn_stop, "field 'btntop'", ShapeTextView.class);
    btnStopView = view;
    // The debouncing listener ignores taps in quick succession, so one tap gives one ck call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ck();
      }
    });
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'tvTotalTime'", TextView.class);
    target.tvPersonNumber1 = Utils.findRequiredViewAsType(source, R.id.person_number1, "field 'tvPersonNumber1'", TextView.class);
    target.tvPersonNumber2 = Utils.findRequiredViewAsType(source, R.id.person_number2, "field 'tvPersonNumber2'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Every lookup throws on a missing or mistyped view, so VoteActivity can use these fields
    // without null checks once binding is done.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteActivity.VoteingViewStub target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btntop = null;
    target.tvTotalTime = null;
    target.tvPersonNumber1 = null;
    target.tvPersonNumber2 = null;
    target.progressBar = null;
    target.indicator = null;

    btnStopView.setOnClickListener(null);
    btnStopView = null;
  }
}
