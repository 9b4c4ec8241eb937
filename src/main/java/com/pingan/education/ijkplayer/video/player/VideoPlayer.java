package com.pingan.education.ijkplayer.video.player;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.education.ijkplayer.video.BaseVideoView;

/**
 * What a screen asks of its player over its life: pause and resume with the page, whether a video
 * is loaded, release, and the full-screen copy that stands in for it while full screen is open.
 */
public abstract class VideoPlayer extends BaseVideoView {

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onVideoPause();

    public abstract void onVideoResume();

    public abstract boolean isInPlayingState();

    public abstract void release();

    /** The full-screen player while full screen is open, else null. */
    public abstract VideoPlayer getFullWindowPlayer();
}
