/*
 * Classroom review player that picks its layout from its fullscreen state, landscape when
 * fullscreen and portrait otherwise, and builds a ClassroomVideoController from that layout.
 */
package com.pingan.education.classroom.classreport.croomreview.croomreviewplayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.education.classroom.R;
import com.pingan.education.ijkplayer.video.player.StandardVideoPlayer;

public class ClassroomVideoPlayer extends StandardVideoPlayer {

    public ClassroomVideoPlayer(@NonNull Context context) {
        super(context);
    }

    public ClassroomVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassroomVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClassroomVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void initPlayerView() {
        super.initPlayerView();
        // getLayoutId is read here, so the fullscreen flag must already hold its final value when
        // initPlayerView runs, or the other layout is inflated.
        mPlayerView = new ClassroomVideoController(getContext(), this, getLayoutId());
    }

    @Override
    public int getLayoutId() {
        // Both layouts must define the ids that ClassroomVideoController looks up.
        if (mIfCurrentIsFullscreen)
            return R.layout.layout_classroom_video_player_land;
        else
            return R.layout.layout_classroom_video_player_port;
    }
}
