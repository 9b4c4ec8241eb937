package com.fenrenix.push.util;

import android.content.Context;

import com.fenrenix.push.service.ServiceLauncher;

/**
 * Background part of PushUtil.startPushAsync: checks the manifest (boot permission, exported
 * PushService), then starts PushService with "service-start" (which also schedules the keepalive
 * alarm) and the app's LocalService. A failed check is logged and nothing is started.
 */
final class StartPushTask implements Runnable {
    private static final String TAG = "PAPush.StartPushTask";

    final Context context;

    StartPushTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            PushUtil.checkBootPermission(context);
            PushUtil.checkServiceExported(context);
        } catch (IllegalStateException e) {
            Logger.error(TAG, e.getMessage());
            return;
        }
        ServiceLauncher.startService(context, "service-start");
        PushUtil.restartLocalService(context, context.getPackageName());
    }
}
