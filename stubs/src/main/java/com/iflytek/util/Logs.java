/*
 * Stand-in for the iFlytek SDK's log (com.iflytek.util.Logs, served by no registry):
 * android.util.Log while printing is on; perf lines (with the ms since a start) while the perf flag is on.
 */
package com.iflytek.util;

import android.util.Log;

public class Logs {

    private static boolean sPrint = true;
    private static boolean sPerf;

    public static void setSaveFlag(boolean save, String path) {
        // lines are not kept in files here
    }

    public static void setPerfFlag(boolean perf) {
        sPerf = perf;
    }

    public static void setPrintFlag(boolean print) {
        sPrint = print;
    }

    public static void d(String tag, String msg) {
        if (sPrint) {
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (sPrint) {
            Log.v(tag, msg);
        }
    }

    public static void perf(long startTime, String msg) {
        if (sPerf) {
            Log.i("AIPSDK-PERF", (System.currentTimeMillis() - startTime) + "ms " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sPrint) {
            Log.e(tag, msg);
        }
    }
}
