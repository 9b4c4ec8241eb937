/*
 * Binds the view with id auto_player into mClassRoomAudio, taken from the activity's decor view or
 * from a given source view; the binding fails if the view is missing or is not a ClassRoomAudio.
 * unbind clears that field and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.pingan.education.classroom.teacher.play.audio;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class AudioPlayActivity_ViewBinding implements Unbinder {
  private AudioPlayActivity target;

  @UiThread
  public AudioPlayActivity_ViewBinding(AudioPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioPlayActivity_ViewBinding(AudioPlayActivity target, View source) {
    this.target = target;

    target.mClassRoomAudio = Utils.findRequiredViewAsType(source, R.id.auto_player, "field 'mClassRoomAudio'", ClassRoomAudio.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassRoomAudio = null;
  }
}
