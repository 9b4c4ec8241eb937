package com.pingan.education.ijkplayer.builder;

import com.pingan.education.ijkplayer.listener.SampleCallBack;
import com.pingan.education.ijkplayer.video.player.StandardVideoPlayer;

/**
 * Collects the options of one playback and hands them to a player:
 * new EVideoOptionBuilder().setPlayTag(TAG).setUrl(url).build(player), then player.startPlayLogic().
 */
public class EVideoOptionBuilder {

    private String mPlayTag = "";
    private String mUrl;
    private String mVideoTitle;
    private SampleCallBack mCallBack;
    private int mDismissControlTime;
    private int mFullScreenDismissControlTime;

    /** Names the playback (the caller's tag) in the player's log. */
    public EVideoOptionBuilder setPlayTag(String playTag) {
        mPlayTag = playTag;
        return this;
    }

    /** A local path or an http(s) URL. */
    public EVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    /** Shown in the player's title bar. */
    public EVideoOptionBuilder setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        return this;
    }

    /** Told when the video is prepared, when full screen opens and when the controls show or hide. */
    public EVideoOptionBuilder setVideoAllCallBack(SampleCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /** Milliseconds after which the controls hide; 0 or less keeps them showing. */
    public EVideoOptionBuilder setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
        return this;
    }

    /** As setDismissControlTime, for the full-screen player. */
    public EVideoOptionBuilder setFullScreenDismissControlTime(int fullScreenDismissControlTime) {
        mFullScreenDismissControlTime = fullScreenDismissControlTime;
        return this;
    }

    public void build(StandardVideoPlayer player) {
        player.setUp(mUrl, mPlayTag);
        player.setOptions(mVideoTitle, mCallBack, mDismissControlTime, mFullScreenDismissControlTime);
    }
}
