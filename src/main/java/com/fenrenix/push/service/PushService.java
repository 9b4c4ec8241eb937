/*
 * Long-running service that initialises the push SDK when created and hands each start request to
 * StartServiceTask. onStartCommand ignores starts that PushUtil.isTenSecondsPassed does not yet
 * allow. It delays the task when PushSdkManager reports a newer SDK to start. On destroy it
 * broadcasts a command that PushServiceReceiver routes to PushMessageHandler.
 */
package com.fenrenix.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.fenrenix.push.core.PushInitializer;
import com.fenrenix.push.entity.NoDisturbEntity;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;

import java.util.HashMap;

public final class PushService extends Service {
    static String LOG_TAG = "PAPush." + PushService.class.getSimpleName();

    static boolean initialized = false;

    /**
     * Created along with the service on its main thread, so delayed tasks posted in onStartCommand
     * run there.
     */
    private Handler handler = new Handler();

    private final IBinder binder = new PushBinder(this);

    /**
     * The broadcast is limited to this app's package through setPackage. Its extra wraps the
     * current no-disturb switch and time map in a NoDisturbEntity.
     */
    final void sendNoDisturbBroadcast(Context context) {
        Logger.debug(LOG_TAG, "发送免打扰数据广播开始执行");

        Intent noDisturbIntent = new Intent("android.mpushservice.action.NO_DISTURB_INIT");
        String packageName = context.getPackageName();
        HashMap<String, Integer> noDisturbTimeMap = PushUtil.getNoDisturbTimeMap();
        boolean isNoDisturbOpen = PushUtil.isNoDisturbStatusOn();
        NoDisturbEntity noDisturbValue = new NoDisturbEntity(isNoDisturbOpen, noDisturbTimeMap);
        noDisturbIntent.putExtra("package_name", packageName);
        noDisturbIntent.putExtra("no_disturb_value", noDisturbValue);
        noDisturbIntent.setPackage(context.getPackageName());
        context.sendBroadcast(noDisturbIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(LOG_TAG, "PushService onCreate() is executed...");
        Context appContext = this.getApplicationContext();
        try {
            PushInitializer.init(appContext);
            // A null intent is passed because no start request exists yet at creation time.
            PushSdkManager.getInstance(appContext).handleIntent(null);
        } catch (Throwable th) {
            Logger.error(LOG_TAG,
                    "PushService onCreate err: " + th.toString());
        }
    }

    @Override
    public void onDestroy() {
        Logger.debug(LOG_TAG, "PushService onDestroy");
        // Sent before super.onDestroy; PushServiceReceiver handles this action by passing the
        // intent to PushMessageHandler.handleServiceCommand.
        Intent cmdIntent = new Intent("android.intent.action.CMD");
        cmdIntent.putExtra("service-cmd", "service-relive");
        sendBroadcast(cmdIntent);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(LOG_TAG, "PushService onStartCommand. " + intent);

        // START_STICKY is returned on every path, asking the system to recreate the service after
        // it is killed, even when this call did no work.
        if (!PushUtil.isTenSecondsPassed()) {
            Logger.error(LOG_TAG, "PushService onStartCommand now nod need ");
            return START_STICKY;
        }

        Context appContext = this.getApplicationContext();
        Runnable task = new StartServiceTask(this, appContext, intent);

        try {
            // With a newer SDK the task waits 1.5 seconds; otherwise it runs at once on this
            // thread.
            if (PushSdkManager.getInstance(appContext).startNewerSdk()) {
                handler.postDelayed(task, 1500L);
            } else {
                task.run();
            }
        } catch (Throwable th) {
            Logger.error(LOG_TAG, "PushService start command err: " + th.toString());
        }
        return START_STICKY;
    }
}
