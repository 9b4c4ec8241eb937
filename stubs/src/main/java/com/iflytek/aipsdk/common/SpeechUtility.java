/*
 * Stand-in for the iFlytek AIP SDK's SpeechUtility (com.iflytek.aipsdk, served by no registry):
 * the SDK's process-wide context, made once by createUtility, and its one JNI engine object.
 */
package com.iflytek.aipsdk.common;

import android.content.Context;

import com.iflytek.mt_scylla.mt_scylla;

public class SpeechUtility {

    private static SpeechUtility sUtility;
    private static mt_scylla sEngine;

    private final Context mContext;
    private final String mParams;

    private SpeechUtility(Context context, String params) {
        mContext = context.getApplicationContext();
        mParams = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null) {
            sUtility = new SpeechUtility(context, params);
        }
        return sUtility;
    }

    public static synchronized mt_scylla get_mt_scylla() {
        if (sEngine == null) {
            sEngine = new mt_scylla();
        }
        return sEngine;
    }

    public static SpeechUtility getUtility() {
        return sUtility;
    }

    public Context getContext() {
        return mContext;
    }
}
