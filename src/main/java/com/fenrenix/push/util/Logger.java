/*
 * Wraps android.util.Log. The short names d, i and e and the alias logException forward to the
 * long-named methods, so the debug flag governs d and i just as it governs debug and info.
 */
package com.fenrenix.push.util;

import android.util.Log;

/**
 * SDK log output. debug/info lines are written only in debug mode (PushManager.setDebugMode);
 * warnings, errors and exceptions always are. A null message is logged as "null".
 */
public final class Logger {
    /**
     * Process-wide, and false until setDebugMode(true) is called.
     */
    private static boolean debugMode = false;

    private Logger() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void debug(String tag, String msg) {
        if (debugMode) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (debugMode) {
            Log.d(String.valueOf(tag), String.valueOf(msg), tr);
        }
    }

    public static void info(String tag, String msg) {
        if (debugMode) {
            Log.i(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void exception(String tag, String msg, Throwable tr) {
        Log.e(String.valueOf(tag), String.valueOf(msg), tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        exception(tag, msg, tr);
    }

    /**
     * Writes at warning level, so it shows whether or not debug mode is on.
     */
    public static void logMessage(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    /**
     * Error level; unlike d and i, it is never suppressed.
     */
    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
