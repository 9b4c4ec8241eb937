/*
 * Binds DownloadDialog's annotated views and click handlers: the constructor looks each view up by
 * id, assigns the dialog's fields and wires the two buttons to setAllTaskStart and
 * setAllTaskDelete. unbind reverses this once, nulling the fields and listeners.
 */
package com.pingan.education.classroom.teacher.download;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Keeps the two clicked views so unbind can remove their listeners.
 */
public class DownloadDialog_ViewBinding implements Unbinder {
  private DownloadDialog target;

  private View allStartView;

  private View allDeleteView;

  @UiThread
  public DownloadDialog_ViewBinding(DownloadDialog target) {
    // Uses the dialog window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadDialog_ViewBinding(final DownloadDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the expected type,
    // naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.download_center, "field 'mTitleView'", TextView.class);
    // This view both fills mAllTaskActionBtn and receives the start/pause click handler.
    view = Utils.findRequiredView(source, R.id.download_all_start_btn, "field 'mAllTaskActionBtn' and method 'setAllTaskStart'");
    target.mAllTaskActionBtn = Utils.castView(view, R.id.download_all_start_btn, "field 'mAllTaskActionBtn'", TextView.class);
    allStartView = view;
    // The debouncing listener ignores further clicks that arrive in quick succession after one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setAllTaskStart();
      }
    });
    target.mNoDataView = Utils.findRequiredView(source, R.id.download_no_data, "field 'mNoDataView'");
    // The delete button is not stored on the dialog; it is only needed for its click handler.
    view = Utils.findRequiredView(source, R.id.download_all_delete_btn, "method 'setAllTaskDelete'");
    allDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setAllTaskDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDialog target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleView = null;
    target.mAllTaskActionBtn = null;
    target.mNoDataView = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the dialog.
    allStartView.setOnClickListener(null);
    allStartView = null;
    allDeleteView.setOnClickListener(null);
    allDeleteView = null;
  }
}
