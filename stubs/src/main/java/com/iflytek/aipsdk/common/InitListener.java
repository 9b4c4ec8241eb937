/*
 * Stand-in for the iFlytek AIP SDK's InitListener (com.iflytek.aipsdk, served by no registry):
 * told when an engine is ready (code 0).
 */
package com.iflytek.aipsdk.common;

public interface InitListener {
    void onInit(int code);
}
