/*
 * Stand-in for the iFlytek AIP SDK's AudioListener (com.iflytek.aipsdk, served by no registry):
 * what AudioHelper hands on, the engine's processed audio or its error code.
 */
package com.iflytek.aipsdk.audio;

public interface AudioListener {
    void onRecordBuffer(byte[] data, int length);

    void onError(int errorCode);
}
