/*
 * Contract for a recorder that is driven by start, pause, resume and stop. It reports IDLE,
 * RECORDING, PAUSE or ERROR through OnRecordStateListener. Source-only annotations tag the int
 * arguments for channels, bit rate and sample rate.
 */
package com.pingan.education.classroom.teacher.record;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IRecord {
    int IDLE = 0;
    int RECORDING = 1;
    int PAUSE = 2;
    int ERROR = 3;

    @Retention(RetentionPolicy.SOURCE)
    @interface AudioChannel {
    }

    int MONO = 1;
    int STEREO = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface EncodeRate {
    }

    int ENCODE_RATE_128000 = 128000;

    @Retention(RetentionPolicy.SOURCE)
    @interface SampleRate {
    }

    int HZ_44100 = 44100;

    void start(String savePath);

    void pause();

    /**
     * resume takes its own save path, so each resumed stretch may be written to a separate file.
     */
    void resume(String savePath);

    void stop();

    int getState();

    interface OnRecordStateListener {
        void onRecordStateChanged(int state);
    }
}
