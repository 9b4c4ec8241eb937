/*
 * Stand-in for the iFlytek AIP SDK's IPersResListener (com.iflytek.aipsdk, served by no
 * registry): what the personal-data calls report (code 0 = done).
 */
package com.iflytek.aipsdk.personal;

public interface IPersResListener {
    void onLoginResult(String result, int errCode);

    void onUploadResult(String result, int errCode);

    void onDownloadResult(byte[] data, int errCode);
}
