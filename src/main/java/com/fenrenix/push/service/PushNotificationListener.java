package com.fenrenix.push.service;

import android.content.Context;

/**
 * The app's listener for notifications the SDK has shown; json is the whole message. Returning
 * true stops later listeners from being told.
 */
public interface PushNotificationListener {
    boolean onShow(Context context, String json);
}
