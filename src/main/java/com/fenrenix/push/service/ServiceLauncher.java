/*
 * Starts this app's PushService with an optional "service-cmd" extra. PushSdkManager and
 * PushMessageHandler read that extra to choose ping, start, relive or wake-up handling.
 */
package com.fenrenix.push.service;

import android.content.Context;
import android.content.Intent;

import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.Logger;

public class ServiceLauncher {

    private static String TAG = ServiceLauncher.class.getName();

    /**
     * 启动推送sdk service
     */
    public static void startService(Context context, String cmd) {
        Logger.debug(TAG, "ServiceUtil.start() is executed... ");
        // An empty cmd starts the service without the extra. Any failure to start, such as the
        // platform refusing a background start, is logged rather than thrown.
        try {
            Intent intent = new Intent(context, PushService.class);
            if (!EmptyChecker.isEmpty(cmd)) {
                intent.putExtra("service-cmd", cmd);
            }
            Logger.debug(TAG, "PushService is started... ");
            context.startService(intent);
        } catch (Throwable e) {
            Logger.error(TAG, "start service err" + e.toString());
        }
    }
}
