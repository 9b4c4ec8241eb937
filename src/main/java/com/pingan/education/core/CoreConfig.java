/*
 * Stores the Application, app version and HTTP host passed to onInit in static fields, which the
 * static getters return. Each getter returns null until onInit has run. getInstance creates the
 * instance lazily without locking, and every instance shares the same static state.
 */
package com.pingan.education.core;

import android.app.Application;
import android.content.Context;

import com.pingan.education.core.log.ELog;

public class CoreConfig {
    private static CoreConfig config;

    private CoreConfig() {
    }

    public static CoreConfig getInstance() {
        if (config == null) {
            config = new CoreConfig();
        }
        return config;
    }

    private static Application sApplicationContext = null;
    private static String mAPPVersion = null;
    private static String mHttpHost = null;

    private final String TAG = "CoreConfig";

    public void onInit(Application context, String appVersion, String httpHost) {
        sApplicationContext = context;
        mAPPVersion = appVersion;
        mHttpHost = httpHost;
        // This logs the DEBUG flag from the base module's BuildConfig, not from this package's
        // BuildConfig.
        ELog.e(TAG, "core buildconfig debug " + com.pingan.education.base.BuildConfig.DEBUG);
    }

    public static Context getContext() {
        return sApplicationContext;
    }

    public static String getAPPVersion() {
        return mAPPVersion;
    }

    public static String getHttpHost() {
        return mHttpHost;
    }
}
