/*
 * Butter Knife view binding for PracticePreviewActivity. The constructor finds the wv_layout
 * FrameLayout in the given root view, or in the activity's decor view, and assigns it to the
 * activity's mWebViewLayout. unbind releases that reference.
 */
package com.pingan.education.classroom.teacher.practice.preview;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class PracticePreviewActivity_ViewBinding implements Unbinder {
  private PracticePreviewActivity target;

  @UiThread
  public PracticePreviewActivity_ViewBinding(PracticePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticePreviewActivity_ViewBinding(PracticePreviewActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the layout has no wv_layout or it is not a FrameLayout.
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PracticePreviewActivity target = this.target;
    // Clearing target first means unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewLayout = null;
  }
}
