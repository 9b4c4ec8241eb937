/*
 * Background loop that drains the owner's one-slot ping queue, blocking on take. Each
 * "service-ping" command pings the socket client and then notifies PushCore. Other strings are
 * taken and ignored.
 */
package com.fenrenix.push.service;

import android.content.Context;

import com.fenrenix.push.upload.PushCore;
import com.fenrenix.push.util.Logger;

class PingWorker implements Runnable {
    final PushSdkManager owner;
    final Context context;

    PingWorker(PushSdkManager owner,Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        while (true) {
            try {
                String cmd = owner.pingQueue.take();
                if ("service-ping".equals(cmd)) {
                    this.owner.client.ping();
                    PushCore.handlePing(context);
                }
            } catch (InterruptedException ex) {
                // Restores the interrupt flag and ends the thread, which is the only way out of
                // the loop; any other error is logged and the loop carries on.
                Thread.currentThread().interrupt();
                return;
            } catch (Throwable ex) {
                Logger.error(PushSdkManager.TAG, ex.getMessage());
            }
        }
    }
}
