/*
 * Binds a fragment's list, pull-to-refresh layout and empty-view container from the given root
 * view into the fragment's fields, and unbind nulls them. No clicks are wired, so there are no
 * listeners to detach.
 */
package com.pingan.education.homework.student.main.wrongbook.math;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MathWrongBookFragment's list, refresh layout and empty-view container (what Butterknife's
 * processor writes for its @BindView fields).
 */
public class MathWrongBookFragment_ViewBinding implements Unbinder {
  private MathWrongBookFragment target;

  @UiThread
  public MathWrongBookFragment_ViewBinding(MathWrongBookFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_wrongbook_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.empty_view_container, "field 'mEmptyViewContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MathWrongBookFragment target = this.target;
    // unbind is one-shot: target is nulled below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyViewContainer = null;
  }
}
