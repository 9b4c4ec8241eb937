/*
 * Plays one local course file, video or audio, in a ClassRoomVideo. onCreate reads the path from
 * the course, configures the player and schedules playback half a second later. initPlayView
 * reuses the player's title bar as the activity's title bar. Pause and resume are forwarded to the
 * player, and onDestroy cancels a pending start before releasing playback.
 */
package com.pingan.education.classroom.teacher.play.media;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.view.widget.ProjectionTitleBar;
import com.pingan.education.classroom.teacher.play.BasePlayActivity;
import com.pingan.education.core.log.ELog;
import com.pingan.education.ijkplayer.builder.EVideoOptionBuilder;

/**
 * 视频播放类
 */
public class VideoPlayActivity extends BasePlayActivity
{
    private static final String TAG = VideoPlayActivity.class.getSimpleName();

    @BindView(R2.id.video_player_view)
    ClassRoomVideo mClassRoomVideo;

    private String mVideoPath;

    private Runnable mStartPlayRunnable;

    @Override
    protected int getContentViewId()
    {
        return R.layout.courseware_activity_media_play;
    }

    @Override
    protected void initPlayView()
    {
        // The view behind the title_bar id must be a ProjectionTitleBar, or this cast throws.
        mTitleBar = (ProjectionTitleBar) mClassRoomVideo.getTopContainer();

        mTitleBar.hideCloseButton();
        mClassRoomVideo.getTopContainer().findViewById(R.id.tv_preview_label).setVisibility(View.VISIBLE);
        mTitleBar.setBackClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        mTitleBar.setTitle(mCourse.getName());
        mTitleBar.getLeftCustomView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ELog.d(TAG, "click");
            }
        });

        // The icon is looked up inside the player's top container, not in the activity layout.
        mIvIcon = mClassRoomVideo.getTopContainer().findViewById(R.id.iv_icon);
        initIcon(mCourse.getTypeProjectionType());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mVideoPath = mCourse.getLocalPath();
        // The check is case-sensitive: "a.mp3" shows the audio label, "a.MP3" does not.
        if (mVideoPath.endsWith(".mp3"))
        {
            findViewById(R.id.tv_audio_play).setVisibility(View.VISIBLE);
        }
        EVideoOptionBuilder eVideoOptionBuilder = new EVideoOptionBuilder();
        eVideoOptionBuilder.setPlayTag(TAG)
            .setUrl(mVideoPath)
            .build(mClassRoomVideo);
        mStartPlayRunnable = new Runnable()
        {

            @Override
            public void run()
            {
                mClassRoomVideo.startPlayLogic();
            }
        };
        // Playback starts 500 ms after the options are applied, and keeping the Runnable lets
        // onDestroy cancel it.
        mClassRoomVideo.postDelayed(mStartPlayRunnable, 500);
    }

    @Override
    protected void onPause()
    {
        mClassRoomVideo.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        mClassRoomVideo.onVideoResume();
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        if (mClassRoomVideo != null && mStartPlayRunnable != null)
        {
            // Removing the pending start keeps startPlayLogic from running on a player whose
            // activity is already destroyed.
            mClassRoomVideo.removeCallbacks(mStartPlayRunnable);
        }
        if (mClassRoomVideo != null && mClassRoomVideo.isInPlayingState())
        {
            // Release runs only when the player reports a playing state; otherwise the player is
            // left as is.
            mClassRoomVideo.release();
        }
        super.onDestroy();
    }
}
