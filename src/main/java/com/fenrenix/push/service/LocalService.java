package com.fenrenix.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.Logger;

/**
 * The app-side service the SDK starts along with PushService (PushUtil.restartLocalService). It
 * keeps the app's process for the SDK's local work: on creation it reschedules the stored local
 * pushes.
 */
public class LocalService extends Service {
    private static final String TAG = "PAPush.LocalService";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            DbUtil.init(getApplicationContext());
            LocalPushManager.getInstance(getApplicationContext()).restoreLocalPushes();
        } catch (Throwable th) {
            Logger.error(TAG, "LocalService onCreate err: " + th.toString());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
