/*
 * Binds the label TextView and the underline view of a SubjectListAdapter row holder on
 * construction, and clears both fields in unbind.
 */
package com.pingan.education.classroom.classreport.classselect.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class SubjectListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SubjectListAdapter.ItemViewHolder target;

  @UiThread
  public SubjectListAdapter$ItemViewHolder_ViewBinding(SubjectListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.subjectName = Utils.findRequiredViewAsType(source, R.id.title_tab_name, "field 'subjectName'", TextView.class);
    // The underline is looked up as a plain View, so any view type with this id is accepted.
    target.subjectLine = Utils.findRequiredView(source, R.id.title_tab_btn_line, "field 'subjectLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectListAdapter.ItemViewHolder target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectName = null;
    target.subjectLine = null;
  }
}
