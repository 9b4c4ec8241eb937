/*
 * Wraps one MediaPlayer at a time, building a new one for each setVideoPath. mPrepared gates
 * start, pause, seekTo and the position queries, so no call reaches the player before its
 * asynchronous prepare finishes or after an error. The order is: setVideoPath, wait for
 * onPrepared, then start. stopPlayback or the next setVideoPath releases the player. Listener
 * fields are read only when events fire, so they can be set at any time.
 */
package com.pingan.education.teacher.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays one audio clip (a local path or URL) in the way of a VideoView: init, setVideoPath (which
 * prepares it), start, pause, seekTo, stopPlayback, with listeners for prepared (with its length in
 * ms), completion, error and stop.
 */
public class EAudioPlayer {

    public interface OnPreparedListener {
        void onPrepared(long duration);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnStopListener {
        void onStop();
    }

    private Context mContext;
    private MediaPlayer mMediaPlayer;
    /**
     * This is true from the prepared callback until an error or a release.
     */
    private boolean mPrepared;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnStopListener mOnStopListener;

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Releases any clip before and prepares this one (asynchronously). */
    public void setVideoPath(String path) {
        // Releasing first keeps only one MediaPlayer alive, and its callbacks go away with it.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        // The duration passed on is in milliseconds.
        mMediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp.getDuration());
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        });
        // Clearing mPrepared blocks further calls. Returning false lets MediaPlayer go on to call
        // the completion listener.
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mPrepared = false;
            return mOnErrorListener != null && mOnErrorListener.onError(what, extra);
        });
        // setDataSource can throw for a bad path or state. That is reported as MEDIA_ERROR_UNKNOWN
        // with extra 0, and the player stays unprepared.
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /** Moves to percent (0..100) of the clip. */
    public void seekTo(float percent) {
        if (mMediaPlayer != null && mPrepared) {
            // The percent is turned into milliseconds: for example, 50 on a 120000 ms clip seeks
            // to 60000.
            mMediaPlayer.seekTo((int) (mMediaPlayer.getDuration() * percent / 100f));
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    /** The position in ms (0 before the clip is prepared). */
    public long getCurrentPosition() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /** Stops and releases the clip; the stop listener is told. */
    public void stopPlayback() {
        release();
        if (mOnStopListener != null) {
            mOnStopListener.onStop();
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            // stop is called only on a prepared player, because stopping one that never finished
            // preparing is an illegal state.
            if (mPrepared) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The flag is cleared even when no player exists, so the gated methods stay off.
        mPrepared = false;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * Only stopPlayback calls this listener; the release inside setVideoPath does not.
     */
    public void setmOnStopListener(OnStopListener listener) {
        mOnStopListener = listener;
    }
}
