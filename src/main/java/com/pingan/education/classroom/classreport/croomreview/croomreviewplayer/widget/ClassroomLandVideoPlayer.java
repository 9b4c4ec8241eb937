/*
 * Landscape-only variant of the classroom review player: it always inflates the landscape layout
 * and marks itself fullscreen before building its ClassroomVideoController.
 */
package com.pingan.education.classroom.classreport.croomreview.croomreviewplayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.education.classroom.R;
import com.pingan.education.ijkplayer.video.player.StandardVideoPlayer;

public class ClassroomLandVideoPlayer extends StandardVideoPlayer {
    public ClassroomLandVideoPlayer(@NonNull Context context) {
        super(context);
    }

    public ClassroomLandVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassroomLandVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClassroomLandVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void initPlayerView() {
        super.initPlayerView();
        // Set before the controller is built; unlike ClassroomVideoPlayer, the layout chosen here
        // does not depend on this flag.
        mIfCurrentIsFullscreen = true;
        // Assigned after the superclass setup runs, so this controller is the one left in
        // mPlayerView.
        mPlayerView = new ClassroomVideoController(getContext(), this, getLayoutId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_classroom_video_player_land;
    }
}
