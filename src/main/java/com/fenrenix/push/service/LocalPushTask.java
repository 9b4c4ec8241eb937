/*
 * Runs off the caller's thread to turn one addLocalPush request into a JSON payload. It stores the
 * payload under "local-push" plus the id and posts its delayed send through
 * LocalPushManager.scheduleTask.
 */
package com.fenrenix.push.service;

import com.fenrenix.push.entity.LocalPushAction;
import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.PushUtil;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class LocalPushTask implements Runnable {
    final LocalPushManager manager;
    final String title;
    final String content;
    final LocalPushAction action;
    final Map extras;
    final long time;
    final String pushId;

    LocalPushTask(LocalPushManager manager, String title, String content, LocalPushAction action, Map extras, long time, String pushId) {
        this.manager = manager;
        this.title = title;
        this.content = content;
        this.action = action;
        this.extras = extras;
        this.time = time;
        this.pushId = pushId;
    }

    @Override
    public void run() {
        try {
            JSONObject push = new JSONObject();
            push.put("id", "");
            push.put("app", PushUtil.getAppId(manager.context));
            push.put("title", EmptyChecker.isEmpty(title) ? "" : title);
            push.put("content", EmptyChecker.isEmpty(content) ? "" : content);

            JSONObject act = new JSONObject();
            act.put("val", EmptyChecker.isEmpty(action) || EmptyChecker.isEmpty(action.val) ? "" : action.val);
            // Without an action, tp is 2, which LocalPushManager broadcasts as a notification
            // rather than a message.
            act.put("tp", EmptyChecker.isEmpty(action) ? 2 : action.tp);

            if (EmptyChecker.isEmpty(action) || EmptyChecker.isEmpty(action.mode)) {
                act.put("mode", 0);
            } else {
                // The four flags form a binary string in the order no-delete, wake-up, vibration,
                // bell, which is parsed in base 2. For example, no-delete and bell set give
                // "1001", stored as 9. This order matches the showStyle positions
                // NotificationHelper reads.
                act.put("mode", Integer.parseInt("" + (action.mode.isNoDelete ? "1" : "0")
                        + (action.mode.isWakeUp ? "1" : "0")
                        + (action.mode.isVibration ? "1" : "0") + (action.mode.isBell ? "1" : "0"), 2));
            }
            push.put("action", act);

            JSONObject ex = new JSONObject();
            if (!EmptyChecker.isEmpty(extras)) {
                Set<String> keys = (Set<String>) extras.keySet();
                for (String key : keys) {
                    ex.put(key, extras.get(key));
                }
            }
            push.put("ex", ex);
            // The absolute time is kept so that restoreLocalPushes can recompute the delay later.
            push.put("time", time);

            String msg = push.toString();

            DbUtil.put("local-push" + pushId, msg);

            // The delay is measured now, not when addLocalPush checked the time, so it can be
            // slightly smaller or even negative.
            manager.scheduleTask(time - System.currentTimeMillis(), "local-push" + pushId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
