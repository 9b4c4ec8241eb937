/*
 * Stand-in for the iFlytek AIP SDK's IvwAudioListener (com.iflytek.aipsdk, served by no
 * registry): what a wake-word session reports.
 */
package com.iflytek.aipsdk.ivw;

public interface IvwAudioListener {
    void onError(int errorCode);

    void onWakeUp(String json, int invalidThreshold);
}
