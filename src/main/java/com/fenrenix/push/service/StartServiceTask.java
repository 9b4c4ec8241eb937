package com.fenrenix.push.service;

import android.content.Context;
import android.content.Intent;

import com.fenrenix.push.util.Logger;

/**
 * PushService's start work: hands the start intent (its service-cmd) to the SDK manager and sends
 * the no-disturb setting to the app.
 */
class StartServiceTask implements Runnable {
    final PushService service;
    final Context context;
    final Intent intent;

    StartServiceTask(PushService service, Context context, Intent intent) {
        this.service = service;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            PushSdkManager.getInstance(context).handleIntent(intent);
            service.sendNoDisturbBroadcast(context);
        } catch (Throwable th) {
            Logger.error(PushService.LOG_TAG, "start service task err: " + th.toString());
        }
    }
}
