/*
 * Schedules app-local pushes and broadcasts them when due. addLocalPush rejects past times,
 * derives an id and hands a LocalPushTask to TaskExecutor, which stores the payload under
 * "local-push" plus the id and calls scheduleTask. A SendLocalPushTask posted on the main-thread
 * handler carries that key, and sendStoredPush broadcasts the stored JSON within the app and
 * deletes it. restoreLocalPushes re-posts stored keys, and cancelLocalPush deletes them.
 */
package com.fenrenix.push.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenrenix.push.entity.LocalPushAction;
import com.fenrenix.push.upload.TaskExecutor;
import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalPushManager {
    static final String TAG = LocalPushManager.class.getSimpleName();

    private static LocalPushManager instance;
    Context context;
    /**
     * Posted sends live only in this process's message queue, so restoreLocalPushes rebuilds them
     * from storage.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A static counter is mixed into each id so that two ids made in the same millisecond still
     * differ.
     */
    private static int sequence = 0;

    private LocalPushManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalPushManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalPushManager(context);
        }
        return instance;
    }

    final void scheduleTask(long delay, String key) {
        mainHandler.postDelayed(new SendLocalPushTask(this, key), delay);
    }

    private synchronized void dispatchPush(JSONObject push) {
        JSONObject action = push.optJSONObject("action");
        int tp = action.optInt("tp");
        Intent intent = new Intent();
        // A tp of 0 goes out as a message broadcast. Any other value goes out as a notification
        // request, including the 2 that LocalPushTask writes when no action was given.
        if (tp == 0) {
            intent.setAction("android.mpushservice.action.media.MESSAGE");
            intent.putExtra("message_string", push.toString());
        } else {
            intent.setAction("android.mpushservice.action.notification.SHOW");
            intent.putExtra("push_show_msg", push.toString());
        }

        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    final synchronized void sendStoredPush(String key) {
        List<String> pushs = DbUtil.getValues(key);
        if (EmptyChecker.isEmpty(pushs)) return;

        try {
            // Each stored string is broadcast before the key is deleted. A parse error ends the
            // loop and is only logged.
            for (String push : pushs) {
                dispatchPush(new JSONObject(push));
                DbUtil.delete(key);
            }
        } catch (JSONException e) {
            Logger.logException(TAG, "send local push err", e);
        } catch (Exception e) {
            Logger.logException(TAG, "local Exception", e);
        }

    }

    private String nextPushId() {
        // ++sequence and the millis are added as numbers before the app id string is appended. For
        // example, sequence 0 and time 1000 give "1001" plus the app id, which is then hashed.
        return PushUtil.md5Hex(++sequence + System.currentTimeMillis() + PushUtil.getAppId(context));
    }

    public String addLocalPush(String title, String content, LocalPushAction action, Map<String, String> extras, long time) {
        if (time < System.currentTimeMillis()) {
            Logger.logMessage(TAG, "Time cannot be less than the current time");
            return null;
        }
        String pushId = nextPushId();
        // The id returns at once, before the background task has stored or scheduled anything.
        TaskExecutor.execute(new LocalPushTask(this, title, content, action, extras, time, pushId));
        return pushId;
    }

    public void restoreLocalPushes() {
        try {
            List<String> keys = DbUtil.getKeys("local-push%");
            if (EmptyChecker.isEmpty(keys)) return;

            for (String key : keys) {
                List<String> msgs = DbUtil.getValues(key);
                if (EmptyChecker.isEmpty(msgs)) continue;

                // Only the first stored value's time sets the delay. An overdue push (time 5000,
                // now 7000, delay -2000) is clamped to 0 and sent at once.
                long time = new JSONObject(msgs.get(0)).getLong("time") - System.currentTimeMillis();

                scheduleTask(time < 0 ? 0 : time, key);
            }
        } catch (JSONException e) {
            Logger.logException(TAG, "add local push err", e);
        } catch (Exception e) {
            Logger.logException(TAG, "local Exception", e);
        }
    }

    /**
     * An empty id clears every local push. Otherwise the "local-push" prefix is added to pushId to
     * form the stored key.
     */
    public void cancelLocalPush(String pushId) {
        if (EmptyChecker.isEmpty(pushId)) {
            for (String key : DbUtil.getKeys("local-push%")) {
                DbUtil.delete(key);
            }
        } else {
            DbUtil.delete("local-push" + pushId);
        }
    }
}
