/*
 * Process-wide singleton that owns the socket client, a one-slot ping queue drained by PingWorker,
 * and a local-socket lock that decides which process runs ReadWorker. handleIntent reschedules the
 * alarm for ping and start commands, then tries to take the lock. Only a successful bind sets
 * running and starts the read thread. startNewerSdk gives the lock up when another shared package
 * is found, restarts that package's service, and may schedule StaleSdkStopper.
 */
package com.fenrenix.push.service;

import android.content.Context;
import android.content.Intent;
import android.net.LocalServerSocket;
import android.os.Handler;

import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PushSdkManager{
    static String TAG = "PAPush." + PushSdkManager.class.getSimpleName();
    private static PushSdkManager instance = null;

    /**
     * Bound to the Looper of the thread that first calls getInstance, so delayed tasks posted here
     * run on that thread.
     */
    Handler handler = new Handler();
    SocketClient client;
    BlockingQueue<String> pingQueue;
    Context context;
    boolean running;
    private LocalServerSocket lockSocket;

    private PushSdkManager(Context context) {
        this.context = context;
        client = SocketClient.create(PushUtil.getDeviceId(context), context, new SdkIntentCallback(this, context));
        // Capacity 1: while one ping is still waiting, offer drops further pings instead of
        // blocking the caller.
        pingQueue = new LinkedBlockingQueue<String>(1);
        new Thread(new PingWorker(this, context)).start();
    }

    /**
     * Only the first caller's context is kept; later calls return the same instance whatever
     * context they pass.
     */
    static synchronized PushSdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushSdkManager(context);
        }
        return instance;
    }


    public synchronized void handleIntent(Intent intent) {
        Logger.debug(TAG, "initPushSDK");
        if (intent != null) {
            String cmd = intent.getStringExtra("service-cmd");
            if (cmd != null && cmd.equals("service-ping")) {
                pingQueue.offer(cmd);
                PushUtil.scheduleAlarm(context, SocketClient.alarmInterval);
            } else if (cmd != null && cmd.equals("service-start")) {
                PushUtil.scheduleAlarm(context, SocketClient.alarmInterval);
            }
        }
        String lockName = "";
        try {
            // the local socket acts as a global lock: only its holder starts the read worker
            lockName = PushUtil.getPushIdHash(this.context);
            // Binding fails while the name is held, whether by another process or by this instance
            // on a repeat call. So only one ReadWorker runs per lock holder, and a failed bind is
            // simply retried on a later intent.
            lockSocket = new LocalServerSocket(lockName);
            Logger.debug(TAG, "initPushSDK new LocalServerSocket");
            running = true;
            Thread t = new Thread(new ReadWorker(this));
            t.setName("t-read");
            t.start();
        } catch (Exception e) {
            Logger.info(TAG, String.format("fail to get global lock, %s, retry later", new Object[] { lockName }));
        }

    }



    /**
     * Returns true when checkSharedPackage names a package. In that case the lock is closed and
     * running is cleared so ReadWorker leaves its loops, then that package's service is restarted.
     * StaleSdkStopper is posted only when isThirtyMinutesPassed holds: after 200 ms if a package
     * was found, otherwise after 3000 ms.
     */
    public synchronized boolean startNewerSdk() {
        Logger.debug(TAG, "startNewerSdk is executed...>>>");
        List<String> allPkgList = PushUtil.getNotificationPackages(context);
        String resultpkgName = PushUtil.checkSharedPackage(context);
        if ((lockSocket != null) && (resultpkgName != null)) {
            try {
                lockSocket.close();
                lockSocket = null;
                running = false;
            } catch (IOException ex) {
                Logger.error(TAG, "release global lock err: " + ex.toString());
                ex.printStackTrace();
            }
        }
        boolean result = resultpkgName != null;
        if (result) {
            PushUtil.restartPushService(context, resultpkgName);
        }

        int delay = 3000;
        if (result) {
            delay = 200;
        }

        if (PushUtil.isThirtyMinutesPassed()) {
            StaleSdkStopper stopSdk = new StaleSdkStopper(this, allPkgList, resultpkgName);
            handler.postDelayed(stopSdk, (long)delay);
        }

        return result;
    }

}
