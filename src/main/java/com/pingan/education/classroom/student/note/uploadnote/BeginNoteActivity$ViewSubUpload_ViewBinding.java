/*
 * Wires the upload panel's views and its check-others click into BeginNoteActivity.ViewSubUpload,
 * and clears them again on unbind. The constructor looks up each required view by id in the
 * inflated panel, casts it to the field's type and assigns it. A missing view fails with the
 * quoted field name in the message. unbind nulls every field and removes the click listener, so
 * the panel no longer holds its views.
 */
package com.pingan.education.classroom.student.note.uploadnote;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.widget.ShapeTextView;

public class BeginNoteActivity$ViewSubUpload_ViewBinding implements Unbinder {
  private BeginNoteActivity.ViewSubUpload target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View stCheckOthersView;

  @UiThread
  public BeginNoteActivity$ViewSubUpload_ViewBinding(final BeginNoteActivity.ViewSubUpload target,
          View source) {
    this.target = target;

    View view;
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    target.ivUploadResult = Utils.findRequiredViewAsType(source, R.id.iv_upload_result, "field 'ivUploadResult'", ImageView.class);
    target.tvUploadTip1 = Utils.findRequiredViewAsType(source, R.id.tv_upload_tip1, "field 'tvUploadTip1'", TextView.class);
    target.tvUploadTip2 = Utils.findRequiredViewAsType(source, R.id.tv_upload_tip2, "field 'tvUploadTip2'", TextView.class);
    target.rlUpload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'rlUpload'", RelativeLayout.class);
    // Looked up first as a plain View because it serves both a field and a click method, then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.stv_check_others, "field 'stCheckOthers' and method 'checkOthers'");
    target.stCheckOthers = Utils.castView(view, R.id.stv_check_others, "field 'stCheckOthers'", ShapeTextView.class);
    stCheckOthersView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap runs checkOthers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkOthers();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeginNoteActivity.ViewSubUpload target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpload = null;
    target.ivUploadResult = null;
    target.tvUploadTip1 = null;
    target.tvUploadTip2 = null;
    target.rlUpload = null;
    target.stCheckOthers = null;

    stCheckOthersView.setOnClickListener(null);
    stCheckOthersView = null;
  }
}
