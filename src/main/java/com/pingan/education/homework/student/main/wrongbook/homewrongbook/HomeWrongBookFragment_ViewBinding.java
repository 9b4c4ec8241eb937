/*
 * Looks up the title bar and fragment container in the inflated layout and stores them in the
 * fragment's fields, then sets them back to null on unbind.
 */
package com.pingan.education.homework.student.main.wrongbook.homewrongbook;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class HomeWrongBookFragment_ViewBinding implements Unbinder {
  private HomeWrongBookFragment target;

  /**
   * Throws if either required view is missing or is not of the expected type.
   */
  @UiThread
  public HomeWrongBookFragment_ViewBinding(HomeWrongBookFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'mTitleBar'", CommonTitleBar.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  /**
   * May be called only once; a second call throws because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeWrongBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mFragmentContainer = null;
  }
}
