/*
 * Lazily created singleton that sends a bare broadcast Intent carrying only an action string. Its
 * constants hold action strings named for enabling and disabling the volume keys and the power
 * key, and for a drop action.
 */
package com.pingan.education.classroom.student.utils;

import android.content.Context;
import android.content.Intent;

/**
 * <pre>
 *     desc   : 自定义系统广播工具类
 * </pre>
 */
public class CustomSystemBroadcast {
    private static CustomSystemBroadcast sInstance;

    private CustomSystemBroadcast() {
    }

    public static CustomSystemBroadcast getInstance() {
        // Double-checked creation: the lock is taken only while the instance is still null.
        if (sInstance == null) {
            synchronized (CustomSystemBroadcast.class) {
                if (sInstance == null) {
                    sInstance = new CustomSystemBroadcast();
                }
            }
        }
        return sInstance;
    }

    public static final String DISABLE_VOLUP = "com.hra.disableVolUp";
    public static final String DISABLE_VOLDOWN = "com.hra.disableVolDown";
    public static final String ENABLE_VOLUP = "com.hra.enableVolUp";
    public static final String ENABLE_VOLDOWN = "com.hra.enableVolDown";
    public static final String DISABLE_DROP = "com.hra.diableDrop";
    public static final String ENABLE_POWERKEY="com.hra.enablePowerKey";
    public static final String DISABLE_POWERKEY="com.hra.disablePowerKey";


    public void sendBroadcast(Context context, String broadcastString) {
        // A null context, a null action or an empty action sends nothing and raises no error.
        if (context != null
                && broadcastString != null
                && !"".equals(broadcastString)) {
            // The Intent has no component or package set, so any receiver registered for the
            // action may get it.
            Intent volUpIntent = new Intent();
            volUpIntent.setAction(broadcastString);
            context.sendBroadcast(volUpIntent);
        }
    }
}
