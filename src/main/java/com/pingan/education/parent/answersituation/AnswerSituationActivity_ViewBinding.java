/*
 * Wires an AnswerSituationActivity to its layout: the constructors look up the title bar and the
 * frame that holds the web view, and store them in the activity's fields. unbind clears those
 * fields. The one-argument constructor searches the activity window's decor view, so the content
 * view must be set first.
 */
package com.pingan.education.parent.answersituation;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class AnswerSituationActivity_ViewBinding implements Unbinder {
  private AnswerSituationActivity target;

  @UiThread
  public AnswerSituationActivity_ViewBinding(AnswerSituationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerSituationActivity_ViewBinding(AnswerSituationActivity target, View source) {
    this.target = target;

    target.ctb_layout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'ctb_layout'", CommonTitleBar.class);
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerSituationActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctb_layout = null;
    target.mWebViewLayout = null;
  }
}
