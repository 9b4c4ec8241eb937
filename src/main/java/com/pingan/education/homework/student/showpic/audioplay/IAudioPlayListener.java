/*
 * Callback for audio playback events, each reporting the URL of the audio involved.
 */
package com.pingan.education.homework.student.showpic.audioplay;

public interface IAudioPlayListener {
    void onStart(String url);

    void onComplete(String url);

    void onStop(String url);
}
