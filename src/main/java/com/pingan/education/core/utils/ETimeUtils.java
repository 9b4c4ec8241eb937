/*
 * Gives the server timestamp held by HttpDataSource, falling back to the device clock as epoch
 * milliseconds in text when that timestamp is empty.
 */
package com.pingan.education.core.utils;

import android.text.TextUtils;

import com.pingan.education.core.http.core.HttpDataSource;

public class ETimeUtils {
    /**
     * 获取服务器时间
     */
    public static String getCurrentServerTime() {
        return TextUtils.isEmpty(HttpDataSource.getInstance().getTimeStamp()) ?
                String.valueOf(System.currentTimeMillis()) : HttpDataSource.getInstance().getTimeStamp();
    }
}
