package com.pingan.education.ijkplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view every player is: a frame the player lays its picture and controls into, knowing
 * whether it is the full-screen one.
 */
public class BaseVideoView extends FrameLayout {

    /** True in the player that fills the window (see StandardVideoPlayer.startWindowFullscreen). */
    protected boolean mIfCurrentIsFullscreen;

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
