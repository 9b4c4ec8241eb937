package com.pingan.education.ijkplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.pingan.education.ijkplayer.video.player.VideoPlayer;

/**
 * Turns a player's screen between portrait and landscape: by the full-screen button
 * (resolveByClick, backToProtVideo) and, once enabled, by turning the device.
 */
public class OrientationUtils {

    private final Activity mActivity;
    private final VideoPlayer mPlayer;
    private final OrientationEventListener mListener;
    private boolean mEnable;
    private boolean mLand;

    public OrientationUtils(Activity activity, VideoPlayer player) {
        mActivity = activity;
        mPlayer = player;
        mListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (!mEnable || degrees == ORIENTATION_UNKNOWN || mPlayer == null || !mPlayer.isInPlayingState()) {
                    return;
                }
                // Near upright: portrait; turned a quarter either way: landscape.
                if ((degrees > 300 || degrees <= 30) && mLand) {
                    setLand(false);
                } else if ((degrees >= 60 && degrees <= 120 || degrees >= 240 && degrees <= 300) && !mLand) {
                    setLand(true);
                }
            }
        };
    }

    /** Following the device's turns starts (true) or stops. */
    public void setEnable(boolean enable) {
        mEnable = enable;
        if (enable) {
            mListener.enable();
        } else {
            mListener.disable();
        }
    }

    /** The full-screen button: landscape from portrait, portrait from landscape. */
    public void resolveByClick() {
        setLand(!mLand);
    }

    /** Back to portrait, if the screen was turned to landscape. */
    public void backToProtVideo() {
        if (mLand) {
            setLand(false);
        }
    }

    /** Stops following the device's turns for good (the screen is closing). */
    public void releaseListener() {
        setEnable(false);
    }

    private void setLand(boolean land) {
        mLand = land;
        mActivity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
