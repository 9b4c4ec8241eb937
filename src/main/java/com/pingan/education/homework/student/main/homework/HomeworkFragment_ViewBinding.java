/*
 * Extends the base binding for HomeworkFragment. The super constructor binds the shared views
 * first, then the bottom layout and the no-latest-read stub are bound into this class's own
 * fields.
 */
package com.pingan.education.homework.student.main.homework;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pingan.education.homework.R;

public class HomeworkFragment_ViewBinding extends HomeworkBaseFragment_ViewBinding {
  private HomeworkFragment target;

  @UiThread
  public HomeworkFragment_ViewBinding(HomeworkFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mVsNoLatestRead = Utils.findRequiredViewAsType(source, R.id.vs_no_latest_read, "field 'mVsNoLatestRead'", ViewStub.class);
  }

  @Override
  public void unbind() {
    HomeworkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBottom = null;
    target.mVsNoLatestRead = null;

    // Clears this class's fields before the base ones; the base unbind then runs its own once-only
    // check.
    super.unbind();
  }
}
