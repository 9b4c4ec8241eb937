package com.fenrenix.push.service;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a notification click on again as android.mpushservice.action.media.CLICK_AFTER, once the
 * push service that handles it has been started.
 */
class ClickReportTask implements Runnable {
    final PushNotificationClickReceiver receiver;
    final Intent intent;
    final Context context;

    ClickReportTask(PushNotificationClickReceiver receiver, Intent intent, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        Intent after = new Intent(intent);
        after.setAction("android.mpushservice.action.media.CLICK_AFTER");
        after.setComponent(null);
        after.setPackage(context.getPackageName());
        context.sendBroadcast(after);
    }
}
