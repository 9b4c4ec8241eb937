/*
 * Binds UnifiedPrepareActivity's wave view and dot-loading view to its fields, and clears both
 * fields on unbind. Each lookup asks for a view of a set type, so a missing or wrongly typed view
 * throws an error that names the field.
 */
package com.pingan.education.classroom.student.practice.unified.unifiedprepare;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.student.widgets.DotLoadingView;
import com.pingan.education.classroom.student.widgets.WaveView;

public class UnifiedPrepareActivity_ViewBinding implements Unbinder {
  private UnifiedPrepareActivity target;

  @UiThread
  public UnifiedPrepareActivity_ViewBinding(UnifiedPrepareActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnifiedPrepareActivity_ViewBinding(UnifiedPrepareActivity target, View source) {
    this.target = target;

    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view,
        "field 'mWaveView'", WaveView.class);
    target.dmDotview = Utils.findRequiredViewAsType(source, R.id.dtv_dotview,
        "field 'dmDotview'", DotLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnifiedPrepareActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWaveView = null;
    target.dmDotview = null;
  }
}
