/*
 * Wires an activity's views into its fields, sends clicks on two of them to its onViewClicked
 * handler, and later clears all of this again. The two-argument constructor finds each required
 * view by id under source, casts it to the field's type and stores it in the target. The
 * one-argument form uses the window's decor view as source. The two clickable views are also kept
 * in this binding so that unbind can detach their listeners. unbind may run once, after
 * construction, and it nulls every field the constructor set.
 */
package com.pingan.education.homework.student.main.wrongbook.allweakness;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds AllWeaknessActivity's views and its delete / new-tip clicks (what Butterknife's processor
 * writes for its @BindView and @OnClick members).
 */
public class AllWeaknessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind and null afterwards; a second unbind detects that
   * null.
   */
  private AllWeaknessActivity target;

  /**
   * Kept so unbind can still reach the delete view and remove its listener after the target's
   * field has been nulled.
   */
  private View viewDelete;

  private View viewTvNewTip;

  @UiThread
  public AllWeaknessActivity_ViewBinding(AllWeaknessActivity target) {
    // The decor view contains the whole window, so any id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllWeaknessActivity_ViewBinding(final AllWeaknessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class. The quoted
    // text names the field in that error, so a layout change fails here at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNewTipContainer = Utils.findRequiredViewAsType(source, R.id.new_tip_container, "field 'mNewTipContainer'", ConstraintLayout.class);
    // Looked up as a plain View first because this one view receives both the field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onViewClicked'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", TextView.class);
    viewDelete = view;
    // The debouncing listener ignores rapid repeat clicks. Both views share the same onViewClicked
    // handler, which can tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_tip, "field 'mTvNewTip' and method 'onViewClicked'");
    target.mTvNewTip = Utils.castView(view, R.id.tv_new_tip, "field 'mTvNewTip'", TextView.class);
    viewTvNewTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.empty_view_container, "field 'mEmptyViewContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllWeaknessActivity target = this.target;
    // A second unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNewTipContainer = null;
    target.mDelete = null;
    target.mTvNewTip = null;
    target.mEmptyViewContainer = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, so these
    // views no longer keep it reachable.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewTvNewTip.setOnClickListener(null);
    viewTvNewTip = null;
  }
}
