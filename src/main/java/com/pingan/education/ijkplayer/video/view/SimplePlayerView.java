package com.pingan.education.ijkplayer.video.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The controls of a player layout, as StandardVideoPlayer drives them: a subclass inflates its
 * layout into the player and answers each control from it. A control the layout lacks stays null
 * and the player leaves it out.
 */
public abstract class SimplePlayerView {

    /** The inflated player layout. */
    public abstract View getView();

    /** Container the picture is drawn into. */
    public abstract View getRenderView();

    public ViewGroup getTopContainer() {
        return null;
    }

    public TextView getTitle() {
        return null;
    }

    public ImageView getBackView() {
        return null;
    }

    public ViewGroup getBottomContainer() {
        return null;
    }

    /** Play / pause in the bottom bar. */
    public ImageView getBottomStartButton() {
        return null;
    }

    public TextView getCurrentTimeTextView() {
        return null;
    }

    public TextView getTotalTimeTextView() {
        return null;
    }

    /** Seek bar of the playing position. */
    public SeekBar getProgressBar() {
        return null;
    }

    /** Large play button over the picture, shown while not playing. */
    public ImageView getCenterStartButton() {
        return null;
    }

    /** Shown while the video is being prepared. */
    public View getLoadingProgressBar() {
        return null;
    }

    /** Switches the player to full screen. */
    public ImageView getFullscreenButton() {
        return null;
    }
}
