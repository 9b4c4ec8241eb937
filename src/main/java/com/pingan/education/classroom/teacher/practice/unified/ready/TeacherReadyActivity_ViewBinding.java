/*
 * Binds TeacherReadyActivity's view fields (and click handlers) to the views of its layout, as ButterKnife's
 * generated binding does, and clears them again on unbind.
 */
package com.pingan.education.classroom.teacher.practice.unified.ready;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pingan.education.classroom.R;

public class TeacherReadyActivity_ViewBinding implements Unbinder {
  private TeacherReadyActivity target;

  @UiThread
  public TeacherReadyActivity_ViewBinding(TeacherReadyActivity target) {
    // The one-argument form searches the activity's whole window, using its decor view as the
    // source for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherReadyActivity_ViewBinding(final TeacherReadyActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is of another class, and
    // the quoted text names the field in that error, so a layout lacking any of these three ids
    // fails at bind time.
    target.mPracticeCover = Utils.findRequiredViewAsType(source, R.id.iv_practice_cover, "field 'mPracticeCover'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mReadyGoImageView = Utils.findRequiredViewAsType(source, R.id.iv_ready_go, "field 'mReadyGoImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherReadyActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to these views after unbind.
    target.mPracticeCover = null;
    target.mTitle = null;
    target.mReadyGoImageView = null;
  }
}
