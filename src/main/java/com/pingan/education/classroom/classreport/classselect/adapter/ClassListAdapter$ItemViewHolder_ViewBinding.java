/*
 * Binds the class-name TextView of a ClassListAdapter row holder on construction and clears it
 * again in unbind.
 */
package com.pingan.education.classroom.classreport.classselect.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class ClassListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ClassListAdapter.ItemViewHolder target;

  @UiThread
  public ClassListAdapter$ItemViewHolder_ViewBinding(ClassListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the string names the field in
    // that error.
    target.mClassNameView = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'mClassNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassListAdapter.ItemViewHolder target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassNameView = null;
  }
}
