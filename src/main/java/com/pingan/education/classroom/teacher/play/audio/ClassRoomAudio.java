/*
 * Audio-only variant of StandardVideoPlayer whose player view is a ClassRoomAudioPreView built
 * from player_classroom_audio_preview. initPlayerView lets the parent set up first, then replaces
 * mPlayerView with the preview, which inflates that layout into this player.
 * getClassRoomAudioPreView returns null until initPlayerView has run.
 */
package com.pingan.education.classroom.teacher.play.audio;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.education.classroom.R;
import com.pingan.education.ijkplayer.video.player.StandardVideoPlayer;

public class ClassRoomAudio extends StandardVideoPlayer {

    private static final String TAG = ClassRoomAudio.class.getSimpleName();

    private ClassRoomAudioPreView mClassRoomAudioPreView;

    public ClassRoomAudio(@NonNull Context context) {
        super(context);
    }

    public ClassRoomAudio(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassRoomAudio(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initPlayerView() {
        super.initPlayerView();
        // getLayoutId is passed so that the preview inflates this class's layout rather than the
        // parent's.
        mClassRoomAudioPreView = new ClassRoomAudioPreView(mContext, this, getLayoutId());
        mPlayerView = mClassRoomAudioPreView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_classroom_audio_preview;
    }

    public ClassRoomAudioPreView getClassRoomAudioPreView() {
        return mClassRoomAudioPreView;
    }
}
