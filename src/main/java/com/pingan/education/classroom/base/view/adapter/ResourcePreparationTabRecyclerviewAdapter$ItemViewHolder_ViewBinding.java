/*
 * Binds the child views of a resource row into the fields of an ItemViewHolder by id, and clears
 * those fields again on unbind. Each lookup throws when its id is missing from the row or the view
 * is of a different class. So every row layout the adapter inflates must contain all eleven ids
 * with matching view types. Unbind must run at most once per binding, because a second call throws
 * instead of silently doing nothing.
 */
package com.pingan.education.classroom.base.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.view.widget.CircleProgressBar;
import com.pingan.education.ui.widget.SwipeItemLayout;

public class ResourcePreparationTabRecyclerviewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the holder's fields; set to null by unbind to mark the binding as
   * cleared.
   */
  private ResourcePreparationTabRecyclerviewAdapter.ItemViewHolder target;

  @UiThread
  public ResourcePreparationTabRecyclerviewAdapter$ItemViewHolder_ViewBinding(ResourcePreparationTabRecyclerviewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the id is absent or the
    // view cannot be cast to the requested class.
    target.mSwipeItemLayout = Utils.findRequiredViewAsType(source, R.id.resource_swipe_item_layout, "field 'mSwipeItemLayout'", SwipeItemLayout.class);
    target.mClickViewHolder = Utils.findRequiredViewAsType(source, R.id.resource_item_layout, "field 'mClickViewHolder'", RelativeLayout.class);
    target.mFileTypeIcon = Utils.findRequiredViewAsType(source, R.id.resource_filetype_icon, "field 'mFileTypeIcon'", ImageView.class);
    target.mFileName = Utils.findRequiredViewAsType(source, R.id.resource_filename, "field 'mFileName'", TextView.class);
    target.mClassName = Utils.findRequiredViewAsType(source, R.id.resource_class, "field 'mClassName'", TextView.class);
    target.mFileDate = Utils.findRequiredViewAsType(source, R.id.resource_file_date, "field 'mFileDate'", TextView.class);
    target.mFileSize = Utils.findRequiredViewAsType(source, R.id.resource_file_size, "field 'mFileSize'", TextView.class);
    target.mDownloadIcon = Utils.findRequiredViewAsType(source, R.id.resource_download_status_icon, "field 'mDownloadIcon'", ImageView.class);
    target.mDownloadError = Utils.findRequiredViewAsType(source, R.id.resource_download_error, "field 'mDownloadError'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.file_progress, "field 'mProgressBar'", CircleProgressBar.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.single_delete_btn, "field 'deleteBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourcePreparationTabRecyclerviewAdapter.ItemViewHolder target = this.target;
    // A second unbind on the same binding fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding cannot be reused even if clearing
    // below were interrupted.
    this.target = null;

    target.mSwipeItemLayout = null;
    target.mClickViewHolder = null;
    target.mFileTypeIcon = null;
    target.mFileName = null;
    target.mClassName = null;
    target.mFileDate = null;
    target.mFileSize = null;
    target.mDownloadIcon = null;
    target.mDownloadError = null;
    target.mProgressBar = null;
    target.deleteBtn = null;
  }
}
