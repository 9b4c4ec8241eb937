/*
 * Binds the help screen's title bar field under a root view, which is the window decor view when
 * none is given. unbind nulls that field and throws IllegalStateException if it is called a second
 * time.
 */
package com.pingan.education.homework.student.score;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class HomeworkScoreHelpActivity_ViewBinding implements Unbinder {
  private HomeworkScoreHelpActivity target;

  @UiThread
  public HomeworkScoreHelpActivity_ViewBinding(HomeworkScoreHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkScoreHelpActivity_ViewBinding(HomeworkScoreHelpActivity target, View source) {
    this.target = target;

    target.mCtbLayout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'mCtbLayout'", CommonTitleBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeworkScoreHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a later unbind call fails at the check above.
    this.target = null;

    target.mCtbLayout = null;
  }
}
