package com.fenrenix.push.service;

import android.content.Intent;

/**
 * Broadcasts a received message to its app once that app's push service has been started.
 */
class DelayedIntentTask implements Runnable {
    final SdkIntentCallback callback;
    final Intent intent;

    DelayedIntentTask(SdkIntentCallback callback, Intent intent) {
        this.callback = callback;
        this.intent = intent;
    }

    @Override
    public void run() {
        callback.context.sendBroadcast(intent);
    }
}
