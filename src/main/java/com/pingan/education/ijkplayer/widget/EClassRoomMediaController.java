package com.pingan.education.ijkplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

/**
 * The classroom's media controller (play/pause, seek bar and times over a video): the platform's
 * MediaController with its three constructors, which shows, hides and reports whether it is showing.
 */
public class EClassRoomMediaController extends MediaController {

  public EClassRoomMediaController(Context context) {
    super(context);
  }

  public EClassRoomMediaController(Context context, boolean useFastForward) {
    super(context, useFastForward);
  }

  public EClassRoomMediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
