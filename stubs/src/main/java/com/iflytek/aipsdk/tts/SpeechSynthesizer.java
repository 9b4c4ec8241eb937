/*
 * Stand-in for the iFlytek AIP SDK's speech synthesizer (com.iflytek.aipsdk, served by no
 * registry). There is no voice on this host: a session's audio has no samples. A session reports
 * what a finished synthesis reports, in order on the main thread (begin, buffer progress, the
 * audio file, play progress, completed); when the "output" parameter (from setNewParams) names a
 * folder, the audio is written there as <sid>.pcm and reported by onBufferCompleted. A pause
 * (reported) holds the steps not yet reported until resume (reported); stop drops them.
 */
package com.iflytek.aipsdk.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.aipsdk.common.InitListener;
import com.iflytek.aipsdk.param.HashParam;
import com.iflytek.aipsdk.util.SpeechError;

import java.io.File;
import java.util.ArrayDeque;

public class SpeechSynthesizer {

    private static int sSessions;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Runnable> mSteps = new ArrayDeque<>();
    private String mParams = "";
    private String mSessionId = "";
    private boolean mPaused;
    private SynthesizerListener mListener;

    public SpeechSynthesizer(Context context, InitListener listener) {
    }

    public void setNewParams(String params) {
        mParams = params == null ? "" : params;
    }

    public void setParamEx(String params) {
        // speed, volume and pitch change no samples here
    }

    public synchronized int startSpeaking(String text, final SynthesizerListener listener) {
        mSteps.clear();
        mPaused = false;
        mListener = listener;
        mSessionId = "local_tts_" + (++sSessions);
        final int length = text == null ? 0 : text.length();
        final String output = paramValue("output");
        mSteps.add(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        });
        mSteps.add(new Runnable() {
            @Override
            public void run() {
                listener.onBufferProgress(100, 0, length, "");
            }
        });
        if (output != null && !output.isEmpty()) {
            mSteps.add(new Runnable() {
                @Override
                public void run() {
                    File audio = new File(output, mSessionId + ".pcm");
                    audio.getParentFile().mkdirs();
                    try {
                        audio.createNewFile();
                    } catch (Exception e) {
                        listener.onCompleted(new SpeechError(e));
                        return;
                    }
                    listener.onBufferCompleted(audio.getPath(), 0);
                }
            });
        }
        mSteps.add(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakProgress(100, 0, length);
            }
        });
        mSteps.add(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(null);
            }
        });
        mHandler.post(mNextStep);
        return 0;
    }

    private final Runnable mNextStep = new Runnable() {
        @Override
        public void run() {
            Runnable step;
            synchronized (SpeechSynthesizer.this) {
                step = mPaused ? null : mSteps.poll();
            }
            if (step != null) {
                step.run();
                mHandler.post(this);
            }
        }
    };

    public synchronized boolean isSpeaking() {
        return !mSteps.isEmpty();
    }

    public synchronized void pauseSpeaking() {
        if (!mPaused && !mSteps.isEmpty()) {
            mPaused = true;
            final SynthesizerListener listener = mListener;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakPaused();
                }
            });
        }
    }

    public synchronized void resumeSpeaking() {
        if (mPaused) {
            mPaused = false;
            final SynthesizerListener listener = mListener;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakResumed();
                }
            });
            mHandler.post(mNextStep);
        }
    }

    public synchronized void stopSpeaking() {
        mSteps.clear();
        mPaused = false;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    public String getSessionID() {
        return mSessionId;
    }

    private String paramValue(String key) {
        HashParam param = new HashParam();
        param.putMultiParam(mParams);
        return param.getString(key);
    }
}
