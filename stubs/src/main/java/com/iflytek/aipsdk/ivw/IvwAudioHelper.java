/*
 * Stand-in for the iFlytek AIP SDK's wake-word engine (com.iflytek.aipsdk, served by no registry).
 * There is no wake-word model on this host: set-up reports the engine ready (code 0) on the main
 * thread; the audio listened to or handed in is taken and no wake-up is ever heard.
 */
package com.iflytek.aipsdk.ivw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IvwAudioHelper {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public IvwAudioHelper(Context context) {
    }

    public void initIvw(String params, final IvwAudioInitListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIvwAudioInit("{}", 0);
            }
        });
    }

    public void startRecord(IvwAudioListener listener) {
        // no microphone session: nothing is heard
    }

    public void stopRecord() {
    }

    public void startAudio(byte[] audio, IvwAudioListener listener) {
        // the audio holds no wake word this engine knows
    }

    public void destroy() {
    }
}
