/*
 * Connects HomeworkMainActivity's return text view and tab layout to its fields and sends return
 * clicks to onViewClicked. The constructor looks up each view by id and throws if a required view
 * is missing or has the wrong type. unbind clears those fields and the listener and may be called
 * only once. The single-argument constructor searches the window's decor view, so the activity's
 * content must already be set.
 */
package com.pingan.education.homework.student.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pingan.education.homework.R;

public class HomeworkMainActivity_ViewBinding implements Unbinder {
  private HomeworkMainActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View tvReturnView;

  @UiThread
  public HomeworkMainActivity_ViewBinding(HomeworkMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkMainActivity_ViewBinding(final HomeworkMainActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the id is not found.
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'mTvReturn' and method 'onViewClicked'");
    target.mTvReturn = Utils.castView(view, R.id.tv_return, "field 'mTvReturn'", TextView.class);
    tvReturnView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_homework_main, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind call fails the null check above.
    this.target = null;

    target.mTvReturn = null;
    target.mTabLayout = null;

    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
  }
}
