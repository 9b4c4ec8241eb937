/*
 * Bridges VolumeHelper's music stream and the audio view. init sets the bar's maximum before its
 * progress, because a SeekBar clamps progress to its current max. It then subscribes to volume
 * changes, bound to the view until it is destroyed. setVolume writes a level straight to the
 * stream, and levels reported by listenVolume reach the view through updateVolume.
 */
package com.pingan.education.classroom.teacher.play.audio;

import android.media.AudioManager;

import com.pingan.education.classroom.base.util.VolumeHelper;

import io.reactivex.functions.Consumer;

public class AudioPlayPresenter implements AudioPlayContract.Presenter {

    private final static String TAG = "AudioPlayPresenter";

    private AudioPlayContract.View mView;

    public AudioPlayPresenter(AudioPlayContract.View view) {
        mView = view;
    }

    @Override
    public void setVolume(int volume) {
        VolumeHelper.getHelper().setVolume(AudioManager.STREAM_MUSIC, volume);
    }

    @Override
    public void init() {
        mView.initVolume(VolumeHelper.getHelper().getMaxVolume(AudioManager.STREAM_MUSIC));
        mView.updateVolume(VolumeHelper.getHelper().getVolume(AudioManager.STREAM_MUSIC));

        listenVolume();
    }

    private void listenVolume() {
        VolumeHelper.getHelper().listenVolume(AudioManager.STREAM_MUSIC)
                .compose(mView.bindUntilDestroy())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer volume) throws Exception {
                        mView.updateVolume(volume);
                    }
                });
    }

    @Override
    public void destroy() {
        mView = null;
    }
}
