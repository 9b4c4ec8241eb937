/*
 * Stand-in for the iFlytek AIP SDK's IvwAudioInitListener (com.iflytek.aipsdk, served by no
 * registry): told the wake-word engine's set-up result (code 0 = ready).
 */
package com.iflytek.aipsdk.ivw;

public interface IvwAudioInitListener {
    void onIvwAudioInit(String json, int code);
}
