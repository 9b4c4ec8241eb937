package com.fenrenix.push;

import android.content.Context;

import com.fenrenix.push.core.PushInitializer;
import com.fenrenix.push.service.PushMessageHandler;
import com.fenrenix.push.service.PushReceiverListener;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;

/**
 * The app's entry to the push SDK.
 */
public final class PushManager {
    private static final String TAG = "PAPush.PushManager";

    private PushManager() {
    }

    /** Turns the SDK's debug and info logging on or off. */
    public static void setDebugMode(boolean debug) {
        Logger.setDebugMode(debug);
    }

    /**
     * Starts push for the app: prepares the SDK, registers the listener for incoming messages,
     * checks the manifest configuration (MPUSH_APPID, gateway) and starts the push service in the
     * background. A configuration error is logged and nothing is started.
     */
    public static void startPushService(Context context, PushReceiverListener listener) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PushInitializer.init(appContext);
        if (listener != null) {
            PushMessageHandler.addReceiverListener(listener, -1);
        }
        String error = PushUtil.validateConfig(appContext);
        if (error != null) {
            Logger.error(TAG, "start push service error: " + error);
            return;
        }
        PushUtil.startPushAsync(appContext);
    }

    /** The device's push id, which the app registers with its server. */
    public static String getPushId(Context context) {
        return PushUtil.getDeviceId(context);
    }
}
