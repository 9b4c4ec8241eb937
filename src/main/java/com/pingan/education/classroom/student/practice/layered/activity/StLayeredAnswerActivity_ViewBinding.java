/*
 * Binds the answer screen's web view container and wave animation view to the activity's fields,
 * and sets both back to null on unbind. Both lookups are required, so a missing or mistyped view
 * fails at bind time.
 */
package com.pingan.education.classroom.student.practice.layered.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.student.widgets.WaveView;

public class StLayeredAnswerActivity_ViewBinding implements Unbinder {
  private StLayeredAnswerActivity target;

  @UiThread
  public StLayeredAnswerActivity_ViewBinding(StLayeredAnswerActivity target) {
    // The one-argument form looks up views in the window's decor view, which covers the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StLayeredAnswerActivity_ViewBinding(StLayeredAnswerActivity target, View source) {
    this.target = target;

    target.mStudentAnswerLayout = Utils.findRequiredViewAsType(source, R.id.fl_webview_layout, "field 'mStudentAnswerLayout'", FrameLayout.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StLayeredAnswerActivity target = this.target;
    // unbind may run only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStudentAnswerLayout = null;
    target.mWaveView = null;
  }
}
