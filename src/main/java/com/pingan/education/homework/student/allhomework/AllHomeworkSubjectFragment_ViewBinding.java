/*
 * Binds three views of the fragment's inflated layout into the fragment's fields, and clears them
 * again. The constructor looks up each view by id and casts it, and fails if a view is missing or
 * has another type. unbind nulls the fields and may run only once for each binding.
 */
package com.pingan.education.homework.student.allhomework;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Binds AllHomeworkSubjectFragment's list, refresh layout and no-network stub (what Butterknife's
 * processor writes for its @BindView fields).
 */
public class AllHomeworkSubjectFragment_ViewBinding implements Unbinder {
  private AllHomeworkSubjectFragment target;

  @UiThread
  public AllHomeworkSubjectFragment_ViewBinding(AllHomeworkSubjectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not under source or the view is not of the
    // given class. The quoted field name only appears in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_work_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mVsNoNetwork = Utils.findRequiredViewAsType(source, R.id.vs_no_network, "field 'mVsNoNetwork'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllHomeworkSubjectFragment target = this.target;
    // Copying target to a local before nulling the field lets the clearing below go on, while any
    // later unbind call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mVsNoNetwork = null;
  }
}
