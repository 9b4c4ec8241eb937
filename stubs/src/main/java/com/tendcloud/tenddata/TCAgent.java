// Stand-in for the TalkingData analytics SDK's com.tendcloud.tenddata.TCAgent (vendor jar, never
// published to a registry): no analytics service is reachable, so events and page visits are
// written to the log (when LOG_ON), and the device id is a random id kept in the app's
// SharedPreferences.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TCAgent {

    /** Whether events are written to the log. */
    public static boolean LOG_ON = true;

    private static final String TAG = "TCAgent";
    private static final String PREFS = "tcagent";
    private static final String KEY_DEVICE_ID = "device_id";

    /** Start time of each page (Activity class) that is resumed. */
    private static final Map<String, Long> sPageStarts = new HashMap<>();

    public static synchronized void init(Context context) {
        log("init, device " + getDeviceId(context));
    }

    /** A random id made on first use and kept for the app's lifetime on this device. */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        log("event " + eventId + " <" + label + "> " + params);
    }

    public static synchronized void onResume(Activity activity) {
        String page = activity.getClass().getName();
        sPageStarts.put(page, System.currentTimeMillis());
        log("page start " + page);
    }

    public static synchronized void onPause(Activity activity) {
        String page = activity.getClass().getName();
        Long start = sPageStarts.remove(page);
        log("page end " + page + (start != null ? ", " + (System.currentTimeMillis() - start) + " ms" : ""));
    }

    private static void log(String message) {
        if (LOG_ON) {
            Log.i(TAG, message);
        }
    }
}
