package com.pingan.education.ijkplayer.video.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.education.ijkplayer.video.player.StandardVideoPlayer;

/**
 * Finds an activity's full-screen player: StandardVideoPlayer.startWindowFullscreen puts it over
 * the activity's content with FULL_WINDOW_TAG.
 */
public class VideoManager {

    public static final String FULL_WINDOW_TAG = "ijkplayer_full_window";

    /**
     * Closes the activity's full-screen player, if one is open, handing the video back to the
     * inline player; true when there was one (the back press is used up).
     */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        View full = content == null ? null : content.findViewWithTag(FULL_WINDOW_TAG);
        if (!(full instanceof StandardVideoPlayer)) {
            return false;
        }
        ((StandardVideoPlayer) full).exitWindowFullscreen();
        return true;
    }
}
