/*
 * Stand-in for the iFlytek SDK's log (com.iflytek.util.Logs, served by no registry):
 * android.util.Log while printing is on.
 */
package com.iflytek.util;

import android.util.Log;

public class Logs {

    private static boolean sPrint = true;

    public static void setSaveFlag(boolean save, String path) {
        // lines are not kept in files here
    }

    public static void setPerfFlag(boolean perf) {
        // no performance log here
    }

    public static void setPrintFlag(boolean print) {
        sPrint = print;
    }

    public static void d(String tag, String msg) {
        if (sPrint) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sPrint) {
            Log.e(tag, msg);
        }
    }
}
