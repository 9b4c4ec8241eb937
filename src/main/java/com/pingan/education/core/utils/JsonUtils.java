/*
 * Parses JSON text into an instance of the given class with one shared Gson; null input, a null
 * class or any parse failure gives null, with the stack trace printed only in debug builds.
 */
package com.pingan.education.core.utils;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;

public class JsonUtils {
    private static Gson gson = new Gson();

    public static <T> T parseString2Obj(String result, Class<T> val) {
        if (result == null || val == null) {
            return null;
        }

        T t = null;
        try {
            t = gson.fromJson(result, val);
        } catch (Throwable e) {
            if (AppUtils.isAppDebug()) {
                e.printStackTrace();
            }
        }
        return t;
    }
}
