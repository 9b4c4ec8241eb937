package com.pingan.education.ijkplayer.listener;

import com.pingan.education.ijkplayer.video.BaseVideoView;

/**
 * What a player tells its screen (EVideoOptionBuilder.setVideoAllCallBack); each method does
 * nothing here, a screen overrides the ones it needs.
 */
public class SampleCallBack {

    /** The video can play. */
    public void onPrepared(String url, BaseVideoView player) {
    }

    /** Full screen opened; player is the full-screen player. */
    public void onEnterFullscreen(String url, BaseVideoView player) {
    }

    /** The player's controls show. */
    public void onShowSelfView(String url, BaseVideoView player) {
    }

    /** The player's controls hide. */
    public void onHideSelfView(String url, BaseVideoView player) {
    }
}
