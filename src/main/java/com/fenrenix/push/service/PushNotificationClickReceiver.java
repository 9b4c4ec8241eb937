/*
 * Handles a notification click broadcast. When PushUtil.isProcessRunning reports this package's
 * process as running, nothing happens; otherwise the push service is started.
 */
package com.fenrenix.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;

public final class PushNotificationClickReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            if (PushUtil.isProcessRunning(context, context.getPackageName())) {
                return;
            }

            // After the service start is requested, ClickReportTask runs 200 ms later on a Handler
            // bound to the receiving thread.
            PushUtil.startPushService(context, context.getPackageName());
            new Handler().postDelayed(new ClickReportTask(this, intent, context), 200L);
        } catch (Throwable e) {
            Logger.logException("PushNotificationClickReceiver", "startService err", e);
        }
    }
}
