package com.fenrenix.push.upload;

import android.content.Context;
import android.os.Looper;

import com.fenrenix.push.entity.Environment;
import com.fenrenix.push.net.CustomerPushSetCallback;
import com.fenrenix.push.net.HttpCallback;
import com.fenrenix.push.net.HttpParam;
import com.fenrenix.push.net.HttpRequest;
import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;
import com.fenrenix.push.util.SharedCounter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The SDK's exchanges with the push gateway over HTTP: locating the socket (connect), the request
 * URLs, and the reports (shown, opened, message state, uninstalls, tags, message styles).
 * <p>
 * The gateway is the app's meta-data MPUSH_GATEWAY_URL when set (e.g. http://127.0.0.1:port),
 * otherwise the address that MPUSH_GATEWAY names (PushUtil.getGatewayUrl).
 */
public final class PushCore {
    public static final String TAG = "PAPush.PushCore";

    /** The device's tags as last set; persisted under mpush_shared_tags when a tag upload succeeds. */
    static Set<String> sharedTags = null;

    private static ShowHandler showHandler;

    private PushCore() {
    }

    /**
     * Asks the gateway where its socket listens (POST /api/loc/{deviceId}, answer
     * {"host":..,"port":..}). The connection is returned unopened; when the gateway gave no address
     * its isConnected() stays false.
     */
    public static PushConnection connect(Context context) {
        final String[] answer = new String[1];
        List<HttpParam> params = new ArrayList<HttpParam>();
        params.add(new HttpParam("appid", PushUtil.getAppId(context)));
        params.add(new HttpParam("pkg", context.getPackageName()));
        String path = String.format("/api/loc/%s", PushUtil.getDeviceId(context));
        new HttpRequest(getSpecifyURL(context, path), new HttpCallback() {
            @Override
            public void requestError(int responseCode, Exception e) {
                Logger.warn(TAG, "locate gateway socket failed: " + responseCode + " " + e.getMessage());
            }

            @Override
            public void requestSuccess(String response) {
                answer[0] = response;
            }
        }).post(params);

        String host = null;
        int port = -1;
        if (!EmptyChecker.isEmpty(answer[0])) {
            try {
                JSONObject json = new JSONObject(answer[0]);
                host = json.optString("host", null);
                port = json.optInt("port", -1);
            } catch (Exception e) {
                Logger.warn(TAG, "bad locate answer: " + answer[0]);
            }
        }
        Logger.debug(TAG, "gateway socket at " + host + ":" + port);
        return new PushConnection(host, port);
    }

    /** The gateway URL for a path such as "/api/s/view/{deviceId}". */
    public static String getSpecifyURL(Context context, String path) {
        Environment environment = null;
        String custom = PushUtil.getMetaData(context, "MPUSH_GATEWAY_URL");
        if (!EmptyChecker.isEmpty(custom)) {
            environment = Environment.fromGatewayUrl(custom);
        }
        if (environment == null) {
            environment = PushUtil.getEnvironment(context);
        }
        String base = environment != null ? environment.getBaseUrl() : PushUtil.getGatewayUrl(context);
        return base + path;
    }

    /**
     * Work done after each keepalive ping: the batched shown-id upload once its interval has passed,
     * and any opened ids or uninstall reports still waiting.
     */
    public static void handlePing(Context context) {
        if (PushUtil.isIntervalElapsed("statics-showId-lastTime", context)) {
            uploadShowIds(context);
        }
        uploadOpenIds(context);
        uploadUninstallPackages(context);
    }

    /** Uploads the ids stored under mpush_show_id (ShowUploadTask; ShowHandler takes the result). */
    public static void uploadShowIds(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (PushCore.class) {
            if (showHandler == null) {
                showHandler = new ShowHandler(Looper.getMainLooper(), appContext);
            }
        }
        TaskExecutor.execute(new ShowUploadTask(appContext, showHandler));
    }

    /** Uploads the "&"-joined opened ids stored under mpush_open_id and removes the ones sent. */
    public static void uploadOpenIds(final Context context) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String path = String.format("/api/s/open/%s", PushUtil.getDeviceId(context));
                uploadStoredList(context, "mpush_open_id", "msgid", path);
            }
        });
    }

    /** Reports the "&"-joined packages stored under uninstall_package_upload and removes the ones sent. */
    public static void uploadUninstallPackages(final Context context) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String path = String.format("/api/dv/%s/uninstall", PushUtil.getDeviceId(context));
                uploadStoredList(context, "uninstall_package_upload", "pkg", path);
            }
        });
    }

    private static void uploadStoredList(Context context, final String dbKey, String paramName, String path) {
        final String stored = DbUtil.getString(dbKey);
        if (EmptyChecker.isEmpty(stored)) {
            return;
        }
        List<HttpParam> params = new ArrayList<HttpParam>();
        for (String item : stored.split("&")) {
            if (!EmptyChecker.isEmpty(item)) {
                params.add(new HttpParam(paramName, item));
            }
        }
        if (params.isEmpty()) {
            DbUtil.remove(dbKey);
            return;
        }
        new HttpRequest(getSpecifyURL(context, path), new HttpCallback() {
            @Override
            public void requestError(int responseCode, Exception e) {
                Logger.e(TAG, dbKey + " upload error: " + e.getMessage());
            }

            @Override
            public void requestSuccess(String response) {
                synchronized (PushCore.class) {
                    String rest = withoutSent(DbUtil.getString(dbKey), stored);
                    if (EmptyChecker.isEmpty(rest)) {
                        DbUtil.remove(dbKey);
                    } else {
                        DbUtil.putString(dbKey, rest);
                    }
                }
                Logger.i(TAG, dbKey + " upload success");
            }
        }).post(params);
    }

    /**
     * The stored list once its uploaded start, sent, is taken off: entries stored while the upload
     * ran follow it and stay. A list that no longer starts with sent is kept whole.
     */
    static String withoutSent(String now, String sent) {
        if (now == null) {
            return "";
        }
        if (!now.startsWith(sent)) {
            return now;
        }
        String rest = now.substring(sent.length());
        return rest.startsWith("&") ? rest.substring(1) : rest;
    }

    /** Reports a message's state (e.g. 2 = shown) for this device. */
    public static void reportMessage(Context context, String msgId, String packageName, int state) {
        if (EmptyChecker.isEmpty(msgId)) {
            return;
        }
        TaskExecutor.execute(new MsgStateUploadTask(state, context, msgId));
    }

    /** Adds or removes device tags at the gateway; runs the request on the calling thread. */
    static void setDeviceTags(Context context, boolean add, CustomerPushSetCallback callback, String[] tags) {
        if (EmptyChecker.isEmpty(tags)) {
            if (callback != null) {
                callback.customerPushSetSuccess("");
            }
            return;
        }
        synchronized (PushCore.class) {
            if (sharedTags == null) {
                Set<String> stored = SharedCounter.get("mpush_shared_tags", (Set<String>) new HashSet<String>());
                sharedTags = new HashSet<String>(stored);
            }
            if (add) {
                sharedTags.addAll(Arrays.asList(tags));
            } else {
                sharedTags.removeAll(Arrays.asList(tags));
            }
        }
        List<HttpParam> params = new ArrayList<HttpParam>();
        for (String tag : tags) {
            params.add(new HttpParam("tag", tag));
        }
        String path = String.format("/api/dv/%s/%s/tag/%s", PushUtil.getDeviceId(context), PushUtil.getAppId(context),
                add ? "add" : "del");
        new HttpRequest(getSpecifyURL(context, path), new TagSetCallback(tags, add, callback)).post(params);
    }

    /** Sends every tag still marked mpush_db_tag_error. */
    static void uploadTags(Context context, CustomerPushSetCallback callback) {
        String[] pending = pendingNames("mpush_db_tag_", "mpush_db_tag_error");
        setDeviceTags(context, true, callback, pending);
    }

    static void updateDeviceTags(Context context, boolean add, String[] tags) {
        setDeviceTags(context, add, null, tags);
    }

    /** Sends every message style still marked mpush_db_msg_no_push_error. */
    static void uploadMsgStyles(Context context, CustomerPushSetCallback callback) {
        String[] styles = pendingNames("no_push_msg_style_", "mpush_db_msg_no_push_error");
        if (styles.length == 0) {
            if (callback != null) {
                callback.customerPushSetSuccess("");
            }
            return;
        }
        List<HttpParam> params = new ArrayList<HttpParam>();
        for (String style : styles) {
            params.add(new HttpParam("style", style));
        }
        String path = String.format("/api/dv/%s/%s/style/add", PushUtil.getDeviceId(context), PushUtil.getAppId(context));
        new HttpRequest(getSpecifyURL(context, path), new MsgStyleSetCallback(styles, true, callback)).post(params);
    }

    private static String[] pendingNames(String keyPrefix, String pendingValue) {
        List<String> names = new ArrayList<String>();
        for (String key : DbUtil.getKeys(keyPrefix + "%")) {
            if (key.startsWith(keyPrefix) && pendingValue.equals(DbUtil.get(key))) {
                names.add(key.substring(keyPrefix.length()));
            }
        }
        return names.toArray(new String[0]);
    }
}
