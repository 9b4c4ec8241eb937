/*
 * Connects the views in a TeLayeredModifyWebFragment layout to its fields and its back button to
 * onViewClicked, and undoes both on unbind. The constructor looks up each view by id in the given
 * root and fails if one is missing or of the wrong type. Clicks go through a debouncing listener.
 * unbind may run only once, because a second call finds the target already cleared and throws
 * IllegalStateException.
 */
package com.pingan.education.classroom.teacher.practice.layered.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class TeLayeredModifyWebFragment_ViewBinding implements Unbinder {
  private TeLayeredModifyWebFragment target;

  /**
   * The button is kept so that unbind can remove its click listener.
   */
  private View modifyBackButtonView;

  @UiThread
  public TeLayeredModifyWebFragment_ViewBinding(final TeLayeredModifyWebFragment target,
      View source) {
    this.target = target;

    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.fl_webview_layout, "field 'mWebViewLayout'", FrameLayout.class);
    target.mContentCainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContentCainer'", FrameLayout.class);
    target.mGroupInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'mGroupInfo'", TextView.class);
    View modifyBackButton = Utils.findRequiredView(source, R.id.bt_modify_back_button, "method 'onViewClicked'");
    modifyBackButtonView = modifyBackButton;
    modifyBackButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeLayeredModifyWebFragment target = this.target;
    // Clearing target on the first call is what makes a repeat call fail this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewLayout = null;
    target.mContentCainer = null;
    target.mGroupInfo = null;

    modifyBackButtonView.setOnClickListener(null);
    modifyBackButtonView = null;
  }
}
