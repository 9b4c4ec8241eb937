/*
 * Plays a course's local audio file and keeps an on-screen volume bar in step with the music
 * stream. Playback is built on ClassRoomAudio from the course's local path and starts half a
 * second after creation. The presenter supplies the stream's maximum and current volume and later
 * pushes changes into updateVolume. Volume keys and seek-bar drags both change the stream through
 * VolumeHelper, and levels reported back through the presenter update the bar and the mute icon.
 */
package com.pingan.education.classroom.teacher.play.audio;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.util.VolumeHelper;
import com.pingan.education.classroom.teacher.play.BasePlayActivity;
import com.pingan.education.ijkplayer.builder.EVideoOptionBuilder;

public class AudioPlayActivity extends BasePlayActivity implements AudioPlayContract.View,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = AudioPlayActivity.class.getSimpleName();

    @BindView(R2.id.auto_player)
    ClassRoomAudio mClassRoomAudio;
    private ImageView mVolumeDown;

    private SeekBar mSbVolume;

    private AudioPlayPresenter mPresenter;

    private final Runnable mStartPlayRunnable = new Runnable() {
        @Override
        public void run() {
            mClassRoomAudio.startPlayLogic();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first because BasePlayActivity.onCreate fills mCourse, and the URL
        // below needs it.
        super.onCreate(savedInstanceState);

        EVideoOptionBuilder eVideoOptionBuilder = new EVideoOptionBuilder();
        eVideoOptionBuilder.setPlayTag(TAG)
                .setUrl(mCourse.getLocalPath())
                .build(mClassRoomAudio);
        mClassRoomAudio.postDelayed(mStartPlayRunnable, 500);
        mSbVolume = mClassRoomAudio.getClassRoomAudioPreView().getVolume();
        mVolumeDown = mClassRoomAudio.getClassRoomAudioPreView().getVolumeDown();
        mSbVolume.setOnSeekBarChangeListener(this);

        // The presenter is created after mSbVolume and mVolumeDown are looked up, because init
        // immediately calls initVolume and updateVolume, which write to them.
        mPresenter = new AudioPlayPresenter(this);
        mPresenter.init();
    }

    @Override
    protected void onPause() {
        mClassRoomAudio.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mClassRoomAudio.onVideoResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mClassRoomAudio != null) {
            mClassRoomAudio.removeCallbacks(mStartPlayRunnable);
        }
        // The player is released only while it reports a playing state.
        if (mClassRoomAudio != null && mClassRoomAudio.isInPlayingState()) {
            mClassRoomAudio.release();
        }
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_courseware_audio_play;
    }

    @Override
    public void initVolume(int maxVolume) {
        mSbVolume.setMax(maxVolume);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here so that they adjust only STREAM_MUSIC through
        // VolumeHelper; all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            VolumeHelper.getHelper().volumeDown(AudioManager.STREAM_MUSIC);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            VolumeHelper.getHelper().volumeUp(AudioManager.STREAM_MUSIC);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateVolume(int volume) {
        mSbVolume.setProgress(volume);
        // A level of zero shows the muted icon, and any other level shows the normal icon.
        if (volume == 0) {
            mute(true);
        } else {
            mute(false);
        }
    }

    private void mute(boolean isMute) {
        if (isMute) {
            mVolumeDown.setImageResource(R.drawable.video_volume_null_icon);
        } else {
            mVolumeDown.setImageResource(R.drawable.video_volume_icon);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, such as setProgress in updateVolume, are ignored so that a level
        // reported by the stream is not written back to it.
        if (!fromUser) return;
        mPresenter.setVolume(progress);
        if (progress == 0) {
            mute(true);
        } else {
            mute(false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
