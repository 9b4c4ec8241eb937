/*
 * Stand-in for the iFlytek AIP SDK's SpeechError (com.iflytek.aipsdk, served by no registry): an
 * engine error, its code and its description.
 */
package com.iflytek.aipsdk.util;

public class SpeechError extends Exception {

    private final int mErrorCode;
    protected String mDescription = "";

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
        mErrorCode = errorCode;
        mDescription = "speech error " + errorCode;
    }

    public SpeechError(Exception e) {
        super(e);
        mErrorCode = 20999;
        mDescription = String.valueOf(e);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mDescription;
    }
}
