/*
 * Attaches NoteRecordsFragment's four bound view fields to the views with matching ids under a
 * root view, and unbind sets them back to null. Binding fails if any view is missing or has the
 * wrong type.
 */
package com.pingan.education.classroom.classreport.note.recordlist;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pingan.education.classroom.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoteRecordsFragment_ViewBinding implements Unbinder {
  private NoteRecordsFragment target;

  @UiThread
  public NoteRecordsFragment_ViewBinding(NoteRecordsFragment target, View source) {
    this.target = target;

    // Throws when the id is absent or the view has another type; the quoted field name goes into
    // that error.
    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
    target.mllRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mllRecord'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTlSubjecType = Utils.findRequiredViewAsType(source, R.id.tl_subject_type, "field 'mTlSubjecType'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteRecordsFragment target = this.target;
    // Unbinding works once. A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views it no longer shows.
    target.mRvRecord = null;
    target.mllRecord = null;
    target.mRefreshLayout = null;
    target.mTlSubjecType = null;
  }
}
