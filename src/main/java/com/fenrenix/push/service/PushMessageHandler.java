/*
 * Static entry points for the push service's intents: service commands, showing a notification,
 * handing a message to listeners, handling a notification click, and package-added events. Each
 * message path first parses the JSON payload. It drops the payload unless "app" equals this app's
 * id and the "dna" signature verifies over title + content + app id. Listener lists are shared
 * static state, consulted in order until one listener returns true. Shown, opened and uninstalled
 * ids are appended once to '&'-terminated strings in DbUtil, then handed to PushCore for upload.
 */
package com.fenrenix.push.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

import com.fenrenix.push.richmedia.MPushWebView;
import com.fenrenix.push.upload.PushCore;
import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.DisplayModeProvider;
import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessageHandler {
    private static String LOG_TAG = "PAPush." + PushMessageHandler.class.getSimpleName();
    /**
     * Listeners are kept in priority order, because the dispatch loops stop at the first listener
     * that returns true. Both lists are plain ArrayLists with no locking.
     */
    private static List<PushReceiverListener> receiverListeners = new ArrayList<PushReceiverListener>();
    private static List<PushNotificationListener> notificationListeners = new ArrayList<PushNotificationListener>();
    /**
     * onPackageAdded sets this to an UninstallTask for the last added package, replacing any
     * earlier value; nothing in this class runs it.
     */
    public static Runnable pendingTask = null;
    public static String pendingPackage = null;

    public static void clearReceiverListeners(){
        if(receiverListeners!=null){
            receiverListeners.clear();
        }
    }

    /**
     * Sends the ping through a service intent; handleServiceCommand only logs it when it arrives.
     */
    protected static void pingService(Context context) {
        ServiceLauncher.startService(context, "service-ping");
    }

    /**
     * Reads "service-cmd" and ignores anything isServiceCommand rejects. A relive restarts the
     * service with "service-start", and a ping is only logged. A wake-up acquires a wake lock that
     * releases itself after 30000 ms.
     */
    protected static void handleServiceCommand(Context context, Intent intent) {
        String cmd = intent.getStringExtra("service-cmd");
        if (!isServiceCommand(cmd)) {
            return;
        }

        if ("service-relive".equals(cmd)) {
            Logger.debug(context.getPackageName(), "relive at " + new Date());
            ServiceLauncher.startService(context, "service-start");
            return;
        } else if ("service-ping".equals(cmd)) {
            Logger.debug(context.getPackageName(), "ping at " + new Date());
            return;
        } else if ("service-wake-up".equals(cmd)) {
            // A failure to get the power service or to acquire the lock is logged and otherwise
            // ignored.
            try {
                PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(268435482, "Gank");
                wakeLock.acquire(30000);
            } catch (Exception e) {
                Logger.error(LOG_TAG, e.getMessage());
            }
        }
    }

    /**
     * Appends pkg to the '&'-terminated uninstall list unless it is already there. The upload is
     * triggered in every case, including when reading or writing storage threw.
     */
    public static void recordUninstall(Context context, String pkg) {
        try {
            String uninstallPackage = DbUtil.getString("uninstall_package_upload");
            if (EmptyChecker.isEmpty(uninstallPackage)) {
                uninstallPackage = "";
            }

            // The leading '&' lets the first entry match as well. With "a&b&" stored, checking "b"
            // searches "&a&b&" for "&b&" and finds it, while "ab" does not match.
            if (!("&" + uninstallPackage).contains("&" + pkg + "&")) {
                uninstallPackage = uninstallPackage + pkg;
                uninstallPackage = uninstallPackage + "&";
                DbUtil.putString("uninstall_package_upload", uninstallPackage);
            }
        } catch (Exception e) {}

        PushCore.uploadUninstallPackages(context);
    }

    /**
     * A null listener is ignored; remove drops the first equal entry, and the add methods never
     * store duplicates.
     */
    public static void removeNotificationListener(PushNotificationListener listener) {
        if (listener == null) {
            return;
        }
        if (!EmptyChecker.isEmpty(notificationListeners)) {
            notificationListeners.remove(listener);
        }
    }

    /**
     * Skips a listener already present. Index -1 appends; any other index inserts at that position
     * and shifts later listeners down, so 0 gives the new listener first say. An index beyond the
     * list size throws IndexOutOfBoundsException.
     */
    public static void addNotificationListener(PushNotificationListener listener, int index) {
        if(notificationListeners.contains(listener)){
            return;
        }
        if (index != -1) {
            notificationListeners.add(index, listener);
        } else {
            notificationListeners.add(listener);
        }
    }

    public static void removeReceiverListener(PushReceiverListener listener) {
        if (listener == null) {
            return;
        }
        if (!EmptyChecker.isEmpty(receiverListeners)) {
            receiverListeners.remove(listener);
        }
    }

    /**
     * Same rules as addNotificationListener, applied to message listeners: duplicates are skipped,
     * -1 appends and other indexes insert.
     */
    public static void addReceiverListener(PushReceiverListener listener, int index) {
        if(receiverListeners.contains(listener)){
            return;
        }
        if (index != -1) {
            receiverListeners.add(index, listener);
        } else {
            receiverListeners.add(listener);
        }
    }

    /**
     * Accepts exactly the three commands handleServiceCommand branches on; empty or other values
     * are rejected.
     */
    private static boolean isServiceCommand(String cmd) {
        if (EmptyChecker.isEmpty(cmd)) {
            return false;
        }
        return "service-relive".equals(cmd) || "service-ping".equals(cmd) || "service-wake-up".equals(cmd);
    }

    public static void clearNotificationListeners() {
        if(notificationListeners!=null){
            notificationListeners.clear();
        }
    }

    /**
     * Shows a notification from the "push_show_msg" JSON once the app id and signature checks
     * pass. Display mode "0" or empty records the id as shown, and "1" reports it to PushCore with
     * code 2. The click intent carries the whole JSON under "message_string", so
     * handleNotificationClick parses and verifies it again.
     */
    protected static void showMessage(Context context, Intent intent) {
        String text = intent.getStringExtra("push_show_msg");
        Logger.debug(LOG_TAG, "show msg json : " + text);

        if (EmptyChecker.isEmpty(text)) {
            return;
        }

        JSONObject json = null;

        try {
            json = new JSONObject(text);
            String senderApp = json.optString("app");
            if (!isOwnApp(context, senderApp)) {
                return;
            }
            String id = json.optString("id");
            String title = json.optString("title");
            String content = json.optString("content");
            String sign = json.optString("dna");

            String plainText = title + content + PushUtil.getAppId(context);
            boolean verified = SignatureVerifier.verifySignature(context, plainText, sign);
            if (!verified) {
                return;
            }

            int notifyId;
            String displayModel = DisplayModeProvider.getDisplayMode(context);
            if ("0".equals(displayModel) || "".equals(displayModel)) {
                recordShowId(context, id);
            }
            if ("1".equals(displayModel)) {
                PushCore.reportMessage(context, id, context.getPackageName(), 2);
            }
            // action is a four-character bit string built from action.mode and padded by
            // PushUtil.padLeft: mode 5 gives "101", padded to "0101". It stays "0000" when there
            // is no action object.
            String action = "0000";
            if (!json.isNull("action")) {
                JSONObject aJson = json.getJSONObject("action");
                String actionModel = Integer.toBinaryString(aJson.optInt("mode"));
                if (!EmptyChecker.isEmpty(actionModel)) {
                    action = PushUtil.padLeft(4, actionModel, "0");
                }
            }
            int sMode = json.optInt("smode");
            Intent actionIntent = new Intent("android.mpushservice.action.media.CLICK");
            actionIntent.setPackage(context.getPackageName());
            actionIntent.putExtra("message_string", json.toString());
            actionIntent.putExtra("action", context.getPackageName());

            // Uses the caller's notifyId when the intent has one; otherwise a new id comes from
            // PushUtil.generateNotifyId.
            notifyId = intent.getIntExtra("notifyId", -1);
            if (notifyId == -1) {
                notifyId = PushUtil.generateNotifyId();
            }

            NotificationHelper.getInstance().showNotification(context, title, content, null, action, sMode, actionIntent, notifyId);

            // Listeners are told after the notification is shown. The first one that returns true
            // stops the rest, and a listener that throws is logged and skipped.
            if (!EmptyChecker.isEmpty(notificationListeners) && !EmptyChecker.isEmpty(json.toString())) {
                for (PushNotificationListener listener : notificationListeners) {
                    try {
                        boolean bRes = listener.onShow(context, json.toString());
                        if (bRes) {
                            break;
                        }
                    } catch (Exception e) {
                        Logger.error(LOG_TAG, e.getMessage());
                    }
                }
            }
        } catch (JSONException e1) {
            Logger.error(LOG_TAG, e1.getMessage());
        }
    }

    private static boolean isOwnApp(Context context, String appId) {
        return PushUtil.getAppId(context).equals(appId);
    }

    /**
     * Hands a verified message's title, content and "ex" extras to receiver listeners in order,
     * stopping at the first that returns true. Without an "ex" object, listeners get an empty map.
     * With no listeners, the message is dropped after verification.
     */
    protected static void dispatchMessage(Context context, Intent intent) {
        String text = intent.getStringExtra("message_string");
        String title;
        String content;
        String sign;
        String plainText;
        boolean verified;
        HashMap<String, String> extas = new HashMap<String, String>();
        if (EmptyChecker.isEmpty(text)) {
            return;
        }
        JSONObject json = null;

        try {
            json = new JSONObject(text);

            String senderApp = json.optString("app");
            if (!isOwnApp(context, senderApp)) {
                return;
            }

            String id = json.optString("id");
            title = json.optString("title");
            content = json.optString("content");
            sign = json.optString("dna");

            plainText = title + content + PushUtil.getAppId(context);
            verified = SignatureVerifier.verifySignature(context, plainText, sign);
            if (!verified) {
                return;
            }

            if (!json.isNull("ex")) {
                JSONObject extasJson = json.getJSONObject("ex");
                // The cast succeeds only if jsonToMap returns a HashMap.
                extas = (HashMap<String, String>) PushUtil.jsonToMap(extasJson.toString());
            }

            if (receiverListeners == null || receiverListeners.size() <= 0) {
                return;
            }

            for (PushReceiverListener listener : receiverListeners) {
                try {
                    boolean bRes = listener.onMessage(context, title, content, extas);
                    if (bRes) {
                        break;
                    }
                } catch (Exception e) {
                    Logger.error(LOG_TAG, e.getMessage());
                }
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Same append-once pattern as recordUninstall, under "mpush_open_id"; the upload runs even if
     * storing failed.
     */
    private static void recordOpenId(Context context, String id) {
        try {
            String openId = DbUtil.getString("mpush_open_id");

            if (EmptyChecker.isEmpty(openId)) {
                openId = "";
            }

            if (!("&" + openId).contains("&" + id + "&")) {
                openId = openId + id;
                openId = openId + "&";
                DbUtil.putString("mpush_open_id", openId);
            }
        } catch (Throwable e) {
            Logger.debug(LOG_TAG, "set open id error", e);
        }

        PushCore.uploadOpenIds(context);
    }

    /**
     * Returns early when PushUtil.isCalledWithinOneSecond reports a recent call, then applies the
     * usual app and signature checks. It records the id as opened, cancels and clears the
     * notification, and acts on action.tp. Value 1 opens an activity, 2 launches the app's
     * launcher activity, and 3 opens an http(s) URL. Any other tp, including 0 when there is no
     * action object, does nothing more.
     */
    protected static void handleNotificationClick(Context context, Intent intent) {
        if (PushUtil.isCalledWithinOneSecond()) {
            return;
        }
        String text =  intent.getStringExtra("message_string");
        if (EmptyChecker.isEmpty(text)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(text);
            String senderApp = json.optString("app");
            String id;
            String title;
            String content;
            String sign;
            int tp = 0;
            String val = "";
            HashMap<String, String> extras = new HashMap<String, String>();
            if (!isOwnApp(context, senderApp)) {
                return;
            }

            id = json.optString("id");

            title = json.optString("title");
            content = json.optString("content");
            sign = json.optString("dna");

            String plainText = title + content + PushUtil.getAppId(context);
            boolean verified = SignatureVerifier.verifySignature(context, plainText, sign);
            if (!verified) {
                return;
            }

            recordOpenId(context, id);

            // Errors while cancelling are logged and do not stop the click action below.
            try {
                int notifyId = intent.getIntExtra("notifyId", -1);
                if(notifyId!=-1){
                    ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
                }
                NotificationHelper.getInstance().clearNotifications(context,id);
            } catch (Exception e) {
                Logger.error(LOG_TAG, e.getMessage());
            }

            if (!json.isNull("action")) {
                JSONObject aJson = json.getJSONObject("action");
                tp = aJson.optInt("tp");
                val = aJson.optString("val");
            }

            if (!json.isNull("ex")) {
                JSONObject extasJson = json.getJSONObject("ex");
                extras = (HashMap<String, String>) PushUtil.jsonToMap(extasJson.toString());
            }

            if (extras != null) {
                Logger.debug(LOG_TAG, "title->" + title + " content->" + content + " extention->" + extras.toString());
            } else {
                Logger.debug(LOG_TAG, "title->" + title + " content->" + content);
            }

            switch (tp) {
                // Case 1 first tries the "it_uri" extra as an intent URI. It clears the selector,
                // pins the intent to this package, and starts it only if the component is unset or
                // belongs to this package.
                case 1:
                    boolean acted = false;
                    if (extras != null) {
                        String uri = extras.get("it_uri");
                        if (uri != null) {
                            Logger.info(LOG_TAG, "it_uri->" + uri);
                            try {
                                Intent it = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                                it.setSelector(null);
                                it.setPackage(context.getPackageName());
                                if (it.getComponent() == null
                                        || context.getPackageName().equals(it.getComponent().getPackageName())) {
                                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    it.putExtra("title", title);
                                    it.putExtra("content", content);
                                    it.putExtra("ex", extras);
                                    context.startActivity(it);
                                    acted = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // fall back to the activity registered for this action value
                    if (!acted) {
                        // "mpush_act" holds a JSON map from action value to activity class name. A
                        // missing entry leaves activityName null, so Class.forName throws and the
                        // error is logged.
                        String names = DbUtil.getString("mpush_act");
                        if (EmptyChecker.isEmpty(names)) {
                            break;
                        }
                        Map<String, String> activityNameMap = PushUtil.jsonToMap(names);
                        String activityName = activityNameMap.get(val);
                        try {
                            Intent actIntent = new Intent(context, Class.forName(activityName));
                            actIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            actIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            actIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The data URI is built from the current time, so each launch intent
                            // gets a distinct value.
                            actIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                            actIntent.putExtra("title", title);
                            actIntent.putExtra("content", content);
                            actIntent.putExtra("ex", extras);
                            context.startActivity(actIntent);
                        } catch (Exception e) {
                            Logger.error(LOG_TAG, e.getMessage());
                        }
                    }
                    break;
                // Case 2 builds a MAIN/LAUNCHER intent aimed at this package's launch component.
                // If the package has no launch intent, the null access throws and is logged.
                case 2:
                    try {
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        Intent actIntent = new Intent("android.intent.action.MAIN");
                        actIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        actIntent.addCategory("android.intent.category.LAUNCHER");
                        actIntent.putExtra("title", title);
                        actIntent.putExtra("content", content);
                        actIntent.putExtra("ex", extras);
                        actIntent.setComponent(launchIntent.getComponent());
                        context.startActivity(actIntent);
                    } catch (Exception e) {
                        Logger.error(LOG_TAG, e.getMessage());
                    }
                    break;
                case 3:
                    try {
                        if (EmptyChecker.isEmpty(val)) {
                            break;
                        }
                        if (val.startsWith("http://") || val.startsWith("https://")) {
                            try {
                                Intent webviewIntent = new Intent(context, MPushWebView.class);
                                webviewIntent.putExtra("mpushwebview-intent", val);
                                webviewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                webviewIntent.setPackage(context.getPackageName());
                                context.startActivity(webviewIntent);
                                break;
                            } catch (Exception e) {
                                Logger.error(LOG_TAG, "MPushWebView() error = " + e.getMessage());
                                PushUtil.openBrowser2(context, val);
                            }
                        }
                    } catch (Exception e1) {
                        Logger.error(LOG_TAG, e1.getMessage());
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Append-once record under "mpush_show_id", followed by an upload through PushCore even when
     * storing failed.
     */
    private static void recordShowId(Context context, String id) {
        try {
            String showId = DbUtil.getString("mpush_show_id");
            if (EmptyChecker.isEmpty(showId)) {
                showId = "";
            }
            if (!("&" + showId).contains("&" + id + "&")) {
                showId = showId + id;
                showId = showId + "&";
                DbUtil.putString("mpush_show_id", showId);
                Logger.debug(LOG_TAG, "save msgId");
            }
        } catch (Throwable e) {
            Logger.debug(LOG_TAG, "save and upload msgId error", e);
        }

        PushCore.uploadShowIds(context);
        Logger.debug(LOG_TAG, "upload msgId");
    }

    /**
     * Strips the "package:" prefix, so "package:com.example.app" gives "com.example.app". It
     * ignores this app's own package. Otherwise it stores the package and an UninstallTask for it
     * in the static pending fields, overwriting the previous pair.
     */
    public static void onPackageAdded(Context context, Intent intent) {
        String packageName = intent.getDataString().substring("package:".length());

        if (context.getPackageName().equals(packageName)) {
            return;
        }

        pendingPackage = packageName;
        pendingTask = new UninstallTask(intent, context);
    }
}
