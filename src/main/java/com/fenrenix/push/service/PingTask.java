/*
 * Runnable that, when executed, starts the push service with the ping command through
 * PushMessageHandler.pingService, using the stored context.
 */
package com.fenrenix.push.service;

import android.content.Context;

class PingTask implements Runnable {
    final PushServiceReceiver receiver;
    final Context context;
    PingTask(PushServiceReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        PushMessageHandler.pingService(this.context);
    }
}
