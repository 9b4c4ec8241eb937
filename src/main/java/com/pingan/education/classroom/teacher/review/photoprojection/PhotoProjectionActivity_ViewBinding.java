/*
 * Fills PhotoProjectionActivity's view fields from the layout and routes clicks on the close,
 * rotate and mark views to onCloseClicked, onViewClicked and onWriteClicked. The three view fields
 * keep the clickable views so unbind can detach their listeners. unbind clears everything and may
 * run only once.
 */
package com.pingan.education.classroom.teacher.review.photoprojection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.pingan.education.classroom.R;

public class PhotoProjectionActivity_ViewBinding implements Unbinder {
  private PhotoProjectionActivity target;

  private View view2131493149;

  private View view2131493346;

  private View view2131493345;

  @UiThread
  public PhotoProjectionActivity_ViewBinding(PhotoProjectionActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoProjectionActivity_ViewBinding(final PhotoProjectionActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or has another type; the description string
    // names the field in that error.
    target.vpPicture = Utils.findRequiredViewAsType(source, R.id.vp_picture, "field 'vpPicture'", PreviewViewPager.class);
    view = Utils.findRequiredView(source, R.id.fl_album_projection_close, "field 'flAlbumProjectionClose' and method 'onCloseClicked'");
    target.flAlbumProjectionClose = Utils.castView(view, R.id.fl_album_projection_close, "field 'flAlbumProjectionClose'", FrameLayout.class);
    view2131493149 = view;
    // The debouncing listener drops repeat taps that arrive before it resets, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_projection_rotation, "field 'ivProjectionRotation' and method 'onViewClicked'");
    target.ivProjectionRotation = Utils.castView(view, R.id.iv_projection_rotation, "field 'ivProjectionRotation'", ImageView.class);
    view2131493346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_projection_mark, "field 'ivProjectionMark' and method 'onWriteClicked'");
    target.ivProjectionMark = Utils.castView(view, R.id.iv_projection_mark, "field 'ivProjectionMark'", ImageView.class);
    view2131493345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriteClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoProjectionActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPicture = null;
    target.flAlbumProjectionClose = null;
    target.ivProjectionRotation = null;
    target.ivProjectionMark = null;

    // The anonymous listeners hold the activity, so they are detached from the views before the
    // references are dropped.
    view2131493149.setOnClickListener(null);
    view2131493149 = null;
    view2131493346.setOnClickListener(null);
    view2131493346 = null;
    view2131493345.setOnClickListener(null);
    view2131493345 = null;
  }
}
