/*
 * Binds ReadyActivity's image and wave views. The one-argument constructor looks them up in the
 * activity's decor view, and the two-argument one in any given root. Each lookup fails if the id
 * is missing or has the wrong type. unbind clears both fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.pingan.education.classroom.student.practice.unified.ready;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.student.widgets.WaveView;

public class ReadyActivity_ViewBinding implements Unbinder {
  private ReadyActivity target;

  @UiThread
  public ReadyActivity_ViewBinding(ReadyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadyActivity_ViewBinding(ReadyActivity target, View source) {
    this.target = target;

    target.mReadyGoImageView = Utils.findRequiredViewAsType(source, R.id.iv_ready_go, "field 'mReadyGoImageView'", ImageView.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReadyGoImageView = null;
    target.mWaveView = null;
  }
}
