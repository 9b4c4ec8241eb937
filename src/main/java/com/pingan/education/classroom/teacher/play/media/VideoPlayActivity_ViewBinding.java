/*
 * Binds the view with id video_player_view into mClassRoomVideo (ButterKnife's generated binding,
 * written as the others in the tree are).
 */
package com.pingan.education.classroom.teacher.play.media;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

/**
 * Keeps the activity until unbind, then clears the activity's single bound field.
 */
public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // The one-argument form looks the view up in the activity's whole window, through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when the view is missing or
    // of another type.
    target.mClassRoomVideo = Utils.findRequiredViewAsType(source, R.id.video_player_view, "field 'mClassRoomVideo'", ClassRoomVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassRoomVideo = null;
  }
}
