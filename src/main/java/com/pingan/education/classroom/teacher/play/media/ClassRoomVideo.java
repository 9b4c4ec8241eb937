/*
 * A video player view that keeps the base player's setup but swaps in its own control layout.
 * initPlayerView runs the base setup first and then replaces mPlayerView with a
 * ClassRoomVideoPreView built from getLayoutId, so the controls used afterwards come from the
 * classroom preview layout.
 */
package com.pingan.education.classroom.teacher.play.media;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.education.classroom.R;
import com.pingan.education.ijkplayer.video.player.StandardVideoPlayer;

/**
 * 常规的播放器
 */
public class ClassRoomVideo extends StandardVideoPlayer
{
    private static final String TAG = ClassRoomVideo.class.getSimpleName();

    public ClassRoomVideo(@NonNull Context context)
    {
        super(context);
    }

    public ClassRoomVideo(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ClassRoomVideo(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initPlayerView()
    {
        super.initPlayerView();
        // Passing this as the root attaches the inflated layout to the player itself.
        mPlayerView = new ClassRoomVideoPreView(mContext, this, getLayoutId());
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.player_classroom_video_preview;
    }
}
