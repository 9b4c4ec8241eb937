/*
 * Stand-in for the iFlytek AIP SDK's ResourceUtil (com.iflytek.aipsdk, served by no registry):
 * the path of an engine resource as handed to the native engine; resources here are files named
 * by their path, handed on as they are.
 */
package com.iflytek.aipsdk.util;

import android.content.Context;

public class ResourceUtil {

    public static String generateResourcePath(Context context, int type, String path) {
        return path;
    }
}
