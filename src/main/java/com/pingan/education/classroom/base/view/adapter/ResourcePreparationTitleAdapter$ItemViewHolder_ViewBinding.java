/*
 * Assigns the title text view and divider view of a ResourcePreparationTitleAdapter.ItemViewHolder
 * from its row, and clears both on unbind. The title is type-checked, while the divider is fetched
 * as a plain View. A missing id raises an error naming the field, and a second unbind throws.
 */
package com.pingan.education.classroom.base.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class ResourcePreparationTitleAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ResourcePreparationTitleAdapter.ItemViewHolder target;

  @UiThread
  public ResourcePreparationTitleAdapter$ItemViewHolder_ViewBinding(
      ResourcePreparationTitleAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.resource_preparation_title_textview, "field 'titleName'", TextView.class);
    target.diliverView = Utils.findRequiredView(source, R.id.resource_preparation_diliver, "field 'diliverView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourcePreparationTitleAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.diliverView = null;
  }
}
