/*
 * Routes system and push broadcasts to PushMessageHandler by intent action, ignoring intents with
 * no action. A package removal schedules PushMessageHandler.pendingTask five seconds later on a
 * shared static handler. A replace broadcast for the same package within that window cancels the
 * task.
 */
package com.fenrenix.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.fenrenix.push.util.DbUtil;
import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;

/**
 * PushService的广播处理接收器
 */
public final class PushServiceReceiver extends BroadcastReceiver {
    private static final String TAG = PushServiceReceiver.class.getSimpleName();

    /**
     * Static so the handler that posts pendingTask on removal is the same one that removes it on
     * replace; removeCallbacks only cancels tasks posted to that handler.
     */
    private static Handler handler = new Handler();

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ((intent == null) || (intent.getAction() == null)) {
            return;
        }

        // Runs before dispatch, whatever the action.
        DbUtil.init(context);
        try {
            String action = intent.getAction();

            Logger.info("PushServiceReceiver", "onReceive action == " + action);

            // Boot, network changes and screen unlock all lead to the same service ping.
            if ("android.intent.action.BOOT_COMPLETED".equals(action) ||
                    "android.net.conn.CONNECTIVITY_CHANGE".equals(action) ||
                    "android.intent.action.USER_PRESENT".equals(action)) {
                PushMessageHandler.pingService(context);
            } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                PushUtil.initNotificationPackages(context);
                Logger.debug(TAG, "监听到PACKAGE_INSTALL广播,刷新数据");
            } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                Logger.debug(TAG, "监听到卸载广播");
                PushMessageHandler.onPackageAdded(context, intent);
                // During an app update the system sends the removal first and the replace
                // afterwards, so the five-second delay lets the replace branch cancel the task
                // before it runs.
                handler.postDelayed(PushMessageHandler.pendingTask, 5000L);

                Runnable startServiceTask = new PingTask(this, context);
                // A PingTask follows two minutes later, and the replace branch does not cancel it.
                handler.postDelayed(startServiceTask, 2 * 60 * 1000);
                return;
            } else if ("android.mpushservice.action.notification.SHOW".equals(action)) {
                PushMessageHandler.showMessage(context, intent);
                return;
            } else if ("android.intent.action.CMD".equals(action)) {
                PushMessageHandler.handleServiceCommand(context, intent);
                return;
            } else if (("android.mpushservice.action.media.CLICK".equals(action)) ||
                    ("android.mpushservice.action.media.CLICK_AFTER".equals(action)) ||
                    ("android.mpushservice.notification.action.INTERACTIVE".equals(action))) {
                PushMessageHandler.handleNotificationClick(context, intent);
                Logger.debug(TAG, "点击上报已执行");
            } else if ("android.mpushservice.action.media.MESSAGE".equals(action)) {
                PushMessageHandler.dispatchMessage(context, intent);
                return;
            } else if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
                Logger.debug(TAG, "监听到REPLACE广播,取消之前上报卸载Runnable");
                // Data string has the form "package:<name>"
                String packageName = intent.getDataString().substring(8);
                Logger.debug(TAG, "REPLACED广播中得到的packageName数据:" + packageName);
                if (EmptyChecker.isEmpty(packageName)) {
                    return;
                }
                // Only a replace of the package recorded as pending cancels the removal task; a
                // replace of any other package returns without effect.
                if (!packageName.equals(PushMessageHandler.pendingPackage)) {
                    return;
                }
                if (PushMessageHandler.pendingTask != null) {
                    handler.removeCallbacks(PushMessageHandler.pendingTask);
                    Logger.debug(TAG, "发现覆盖安装应用,不进行卸载上报");
                    return;
                }
            }
        } catch (Throwable th) {
            Logger.logException("PushServiceReceiver", "onReceive err", th);
            return;
        }
    }
}
