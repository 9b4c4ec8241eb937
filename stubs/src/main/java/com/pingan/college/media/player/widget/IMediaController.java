/*
 * Stands in for com.pingan.college.media.player.widget.IMediaController, the controller interface of
 * the maker's internal media-player library (an ijkplayer wrapper, not published anywhere) that a
 * ZNVideoView takes. Only the member the app implements or calls is here.
 */
package com.pingan.college.media.player.widget;

import android.view.View;

public interface IMediaController {

    /**
     * Shows the given view with the controls for this one showing.
     */
    void showOnce(View view);
}
