/*
 * Binds PreviewPPTActivity's six views from its layout and wires the prev and next buttons to
 * gotoPrevious and gotoNext, and unbind reverses all of this. The one-argument constructor
 * searches the activity window's decor view. Each lookup throws if the id is missing or the view
 * has another type, so the layout must contain all six views.
 */
package com.pingan.education.student.preclass.ppt;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.student.preclass.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class PreviewPPTActivity_ViewBinding implements Unbinder {
  private PreviewPPTActivity target;

  /**
   * Kept so unbind can detach the listener from the prev button.
   */
  private View view7f0c0128;

  /**
   * Kept so unbind can detach the listener from the next button.
   */
  private View view7f0c0123;

  @UiThread
  public PreviewPPTActivity_ViewBinding(PreviewPPTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewPPTActivity_ViewBinding(final PreviewPPTActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRootLayout'", RelativeLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mPreviewImages = Utils.findRequiredViewAsType(source, R.id.preview_images, "field 'mPreviewImages'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_prev, "field 'mPrevButton' and method 'gotoPrevious'");
    target.mPrevButton = Utils.castView(view, R.id.iv_prev, "field 'mPrevButton'", Button.class);
    view7f0c0128 = view;
    // The debouncing listener runs repeated taps within one main-thread cycle only once, so a fast
    // double tap moves one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mNextButton' and method 'gotoNext'");
    target.mNextButton = Utils.castView(view, R.id.iv_next, "field 'mNextButton'", Button.class);
    view7f0c0123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewPPTActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mTitleBar = null;
    target.mViewpager = null;
    target.mPreviewImages = null;
    target.mPrevButton = null;
    target.mNextButton = null;

    // Removing the listeners means the buttons no longer point back at the activity.
    view7f0c0128.setOnClickListener(null);
    view7f0c0128 = null;
    view7f0c0123.setOnClickListener(null);
    view7f0c0123 = null;
  }
}
