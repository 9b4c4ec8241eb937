/*
 * Wires CollectionResponseActivity to its layout. The constructor finds each view by id under the
 * source root and stores it in the matching activity field. The back, history and begin-upload
 * views get debounced click listeners that call onTvBackClicked, goHistory and beginUpload. Those
 * three views are kept here so unbind can detach their listeners. Every lookup is required, so
 * binding must follow setting the activity's content view; unbind clears the activity fields and
 * listeners and may run only once.
 */
package com.pingan.education.classroom.teacher.review.collectionresponce;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.widget.ShapeTextView;

public class CollectionResponseActivity_ViewBinding implements Unbinder {
  private CollectionResponseActivity target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the two fields below.
   */
  private View tvCollectionBackView;

  private View tvHistoryView;

  private View tvBegginUploadView;

  @UiThread
  public CollectionResponseActivity_ViewBinding(CollectionResponseActivity target) {
    // The decor view is the search root, so views anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionResponseActivity_ViewBinding(final CollectionResponseActivity target,
      View source) {
    this.target = target;

    View view;
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_collection_back, "field 'tvCollectionBack' and method 'onTvBackClicked'");
    target.tvCollectionBack = Utils.castView(view, R.id.tv_collection_back, "field 'tvCollectionBack'", TextView.class);
    tvCollectionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'goHistory'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", ShapeTextView.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_upload, "field 'tvBegginUpload' and method 'beginUpload'");
    target.tvBegginUpload = Utils.castView(view, R.id.tv_begin_upload, "field 'tvBegginUpload'", ShapeTextView.class);
    tvBegginUploadView = view;
    // Debounced: further clicks are dropped until ButterKnife's reset runs on the main thread, so
    // a quick double tap calls beginUpload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beginUpload();
      }
    });
    target.tvNumUpload = Utils.findRequiredViewAsType(source, R.id.tv_num_upload, "field 'tvNumUpload'", TextView.class);
    target.vpStudentList = Utils.findRequiredViewAsType(source, R.id.vp_student_list, "field 'vpStudentList'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionResponseActivity target = this.target;
    // A second call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDot = null;
    target.tvCollectionBack = null;
    target.tvHistory = null;
    target.tvBegginUpload = null;
    target.tvNumUpload = null;
    target.vpStudentList = null;

    // Listeners are cleared so the views no longer reach the activity through them.
    tvCollectionBackView.setOnClickListener(null);
    tvCollectionBackView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    tvBegginUploadView.setOnClickListener(null);
    tvBegginUploadView = null;
  }
}
