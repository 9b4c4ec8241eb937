package com.fenrenix.push.core;

import android.content.Context;

import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.PushUtil;
import com.fenrenix.push.util.SharedCounter;

/**
 * Prepares the SDK in a process: its stores (DbUtil, SharedCounter), the notification text config
 * and the list of packages that show SDK notifications. Safe to call more than once.
 */
public final class PushInitializer {
    private PushInitializer() {
    }

    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DbUtil.init(appContext);
        SharedCounter.init(appContext);
        PushUtil.initConfig(appContext);
        PushUtil.initNotificationPackages(appContext);
    }
}
