/*
 * Binds six views from the fragment's root view to its fields and sends clicks on the
 * show/hide-note icon to switchImgAndPushpin. Unbind sets those fields to null and removes that
 * click listener. The constructor needs the fragment's root view as source, and unbind can run
 * only once.
 */
package com.pingan.education.homework.student.showpic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;

public class ShowPicFragment_ViewBinding implements Unbinder {
  private ShowPicFragment target;

  /**
   * The clicked view is kept here because unbind must remove its listener after the fragment's own
   * field has been set to null.
   */
  private View mIvSwitchView;

  @UiThread
  public ShowPicFragment_ViewBinding(final ShowPicFragment target, View source) {
    this.target = target;

    target.mClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mClose'", ImageView.class);
    target.mRotate = Utils.findRequiredViewAsType(source, R.id.hw_iv_rotate, "field 'mRotate'", ImageView.class);
    target.mGraffitiContainer = Utils.findRequiredViewAsType(source, R.id.graffiti_container, "field 'mGraffitiContainer'", FrameLayout.class);
    View view;
    // The view is first looked up as a plain View because it is used both as a field and as a
    // click source, and the typed cast is done separately.
    view = Utils.findRequiredView(source, R.id.iv_show_hide_note, "field 'mIvSwitch' and method 'switchImgAndPushpin'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_show_hide_note, "field 'mIvSwitch'", ImageView.class);
    mIvSwitchView = view;
    // The debouncing listener passes a click on to the fragment and ignores repeat clicks that
    // arrive in the same burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target, so it keeps the fragment reachable for
        // as long as the view holds the listener.
        target.switchImgAndPushpin();
      }
    });
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
    target.mGraffitiMainContainer = Utils.findRequiredViewAsType(source, R.id.graffiti_main_container, "field 'mGraffitiMainContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mRotate = null;
    target.mGraffitiContainer = null;
    target.mIvSwitch = null;
    target.mainContainer = null;
    target.mGraffitiMainContainer = null;

    // Removing the listener stops the view from keeping the fragment reachable through the
    // captured target.
    mIvSwitchView.setOnClickListener(null);
    mIvSwitchView = null;
  }
}
