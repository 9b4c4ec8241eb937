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
    public static void startService(Context paramContext, String paramString) {
        Logger.debug(TAG, "ServiceUtil.start() is executed... ");
        try {
            Intent localIntent = new Intent(paramContext, PushService.class);
            if (!EmptyChecker.isEmpty(paramString)) {
                localIntent.putExtra("service-cmd", paramString);
            }
            Logger.debug(TAG, "PushService is started... ");
            paramContext.startService(localIntent);
        } catch (Throwable localThrowable) {
            Logger.error(TAG, "start service err" + localThrowable.toString());
        }
    }
}
