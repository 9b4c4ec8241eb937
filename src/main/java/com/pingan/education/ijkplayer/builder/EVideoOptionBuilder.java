package com.pingan.education.ijkplayer.builder;

import com.pingan.education.ijkplayer.video.player.StandardVideoPlayer;

/**
 * Collects the options of one playback and hands them to a player:
 * new EVideoOptionBuilder().setPlayTag(TAG).setUrl(url).build(player), then player.startPlayLogic().
 */
public class EVideoOptionBuilder {

    private String mPlayTag = "";
    private String mUrl;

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

    public void build(StandardVideoPlayer player) {
        player.setUp(mUrl, mPlayTag);
    }
}
