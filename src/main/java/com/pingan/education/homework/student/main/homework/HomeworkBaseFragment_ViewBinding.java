/*
 * Binds a HomeworkBaseFragment to its layout with ButterKnife. The constructor looks up six views
 * in the given root and stores them in the fragment's fields. It also gives the look-more text a
 * click listener that forwards to the fragment's onViewClicked. unbind undoes both and may run
 * only once per binding.
 */
package com.pingan.education.homework.student.main.homework;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;

public class HomeworkBaseFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the binding has already been
   * cleared.
   */
  private HomeworkBaseFragment target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View tvLookMoreView;

  @UiThread
  public HomeworkBaseFragment_ViewBinding(final HomeworkBaseFragment target, View source) {
    this.target = target;

    // Each required lookup throws if source lacks the id or the view has another type, so the
    // layout must contain all six views.
    target.mTvUncompletedCount = Utils.findRequiredViewAsType(source, R.id.tv_uncompleted_count, "field 'mTvUncompletedCount'", TextView.class);
    target.mRvLatest = Utils.findRequiredViewAsType(source, R.id.rv_latest_read, "field 'mRvLatest'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_uncompleted_homework, "field 'mViewPager'", ViewPager.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvTime'", TextView.class);
    target.mVsNoLatestRead = Utils.findRequiredViewAsType(source, R.id.vs_no_latest_read, "field 'mVsNoLatestRead'", ViewStub.class);
    target.mVsNoNetwork = Utils.findRequiredViewAsType(source, R.id.vs_no_network, "field 'mVsNoNetwork'", ViewStub.class);
    View view = Utils.findRequiredView(source, R.id.tv_look_more, "method 'onViewClicked'");
    tvLookMoreView = view;
    // The debouncing listener drops further clicks until it re-enables itself, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a later unbind fails at the check above instead of touching the views
    // again.
    this.target = null;

    target.mTvUncompletedCount = null;
    target.mRvLatest = null;
    target.mViewPager = null;
    target.mTvTime = null;
    target.mVsNoLatestRead = null;
    target.mVsNoNetwork = null;

    tvLookMoreView.setOnClickListener(null);
    tvLookMoreView = null;
  }
}
