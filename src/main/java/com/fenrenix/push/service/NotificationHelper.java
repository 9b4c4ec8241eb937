/*
 * Builds and posts system notifications. showNotification picks a content PendingIntent, opening
 * an activity when contentIntent is given and otherwise broadcasting extrasIntent, then calls
 * buildNotification and posts the result under notificationRequestId. buildNotification sets text
 * and icons, adds action buttons from the interactive config for the message's category, and reads
 * a four-character showStyle for sound, vibration, wake-up and persistence. saveDefaultBuilder
 * serializes a builder into shared preferences and shares one lock with buildNotification.
 */
package com.fenrenix.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;

public class NotificationHelper {
    private static final String TAG = NotificationHelper.class.getName();
    /**
     * Fetched from the first Context passed to showNotification, then reused by every later call.
     */
    private static NotificationManager notificationManager;
    private static NotificationHelper instance;
    /**
     * Held by buildNotification and saveDefaultBuilder so that building and saving never overlap.
     */
    private static Object LOCK = new Object();

    private NotificationHelper() {

    }

    /**
     * showStyle must hold at least four characters, since the charAt calls below sit outside the
     * try. A '1' at index 3 asks for sound, at 2 for vibration and at 1 for wake-up, and anything
     * but '0' at index 0 makes the notification persistent. For example, "1001" gives a persistent
     * notification with sound only.
     */
    private Notification buildNotification(Context context, String showStyle, int buildFlags, String title, String content, PendingIntent contentIntent, Intent extrasIntent, int notificationRequestId) {
        synchronized (LOCK) {
            NotificationCompat.Builder tBuilder = new NotificationCompat.Builder(context);
            tBuilder.setSmallIcon(PushUtil.getPushIconRes(context))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
                    .setTicker(content).setContentTitle(title).setContentText(content).setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                    .setContentIntent(contentIntent);
            try {
                // Buttons are added only when extrasIntent carries message_string whose JSON has a
                // non-empty category listed in the interactive config. A null extrasIntent or bad
                // JSON falls into the catch, leaving the notification without buttons.
                String message = extrasIntent.getStringExtra("message_string");
                if (message != null) {
                    String category = new JSONObject(message).optString("category");
                    if (category != null && !category.equals("")) {
                        HashMap<String, ArrayList<String>> map = PushUtil
                                .loadInteractiveActionConfig(context);
                        if (map != null) {
                            ArrayList<String> actionList = map.get(category);
                            if (actionList != null) {
                                for (int i = 0; i < actionList.size(); i++) {
                                    long tm = System.currentTimeMillis();
                                    // Each button broadcast is limited to this app and carries the
                                    // pressed label, the full message and the notification id.
                                    // Together these identify which button of which notification
                                    // was tapped.
                                    Intent intent = new Intent().setAction("android.mpushservice.notification.action.INTERACTIVE").setPackage(context.getPackageName()).putExtra("KEY_PRESSED_ACTION", actionList.get(i)).putExtra("message_string", message).putExtra("notification_request_id", notificationRequestId);
                                    // Each button needs its own request code, or
                                    // FLAG_UPDATE_CURRENT would overwrite the previous button's
                                    // extras. Time modulo 100000000 stays within int range, and
                                    // the button index keeps codes apart within one millisecond.
                                    PendingIntent pendingIntent = PendingIntent
                                            .getBroadcast(context,
                                                    (int) (tm % 100000000) + i,
                                                    intent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT);
                                    // The button label doubles as its title, with a stock system
                                    // drawable as its icon.
                                    tBuilder.addAction(
                                            new NotificationCompat.Action.Builder(
                                                    android.R.drawable.btn_default,
                                                    actionList.get(i), pendingIntent)
                                                    .build());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Bit 0 of buildFlags raises priority only when no-disturb is off and the API level is
            // above Jelly Bean. The vibrate pattern set here is empty.
            if (PushUtil.isBitSet(buildFlags, 0) && !PushUtil.isNoDisturbActive() && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                tBuilder.setPriority(NotificationCompat.PRIORITY_HIGH).setVibrate(new long[]{});
            }

            Notification notification = tBuilder.build();
            // 设置铃声，震动
            if (showStyle.charAt(3) == '1') {
                if (!PushUtil.isNoDisturbActive()) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                } else {
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                }
            } else {
                notification.defaults &= ~Notification.DEFAULT_SOUND;
            }
            // Vibration follows the same rule, using index 2 and DEFAULT_VIBRATE.
            if (showStyle.charAt(2) == '1') {
                if (!PushUtil.isNoDisturbActive()) {
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                } else {
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
            } else {
                notification.defaults &= ~Notification.DEFAULT_VIBRATE;
            }

            // showStyle.charAt(1) 是否唤醒
            if (showStyle.charAt(1) == '1' && !PushUtil.isNoDisturbActive()) {
                // The wake request is a separate broadcast with no target package, sent while
                // building and before the notification is posted.
                Intent intent = new Intent("android.intent.action.CMD");
                intent.putExtra("service-cmd", "service-wake-up");
                context.sendBroadcast(intent);
            }

            // A '0' at index 0 gives a notification the user can swipe away. Any other character
            // also sets FLAG_ONGOING_EVENT, which keeps it shown until cancelled. In both cases
            // FLAG_AUTO_CANCEL removes it on tap.
            if (showStyle.charAt(0) == '0') {
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            } else {
                notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
            }

            return notification;
        }
    }

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * 保存用户自定义通知notification
     */
    public void saveDefaultBuilder(Context context,
                                   PushBaseNotificationBuilder builder) {
        // Java serialization requires the builder to be Serializable; otherwise writeObject throws
        // an IOException that is only logged. The bytes are Base64-encoded to fit a string
        // preference under key "0", so each save replaces the previous one. commit writes
        // synchronously.
        synchronized (LOCK) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            ObjectOutputStream objectOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(builder);
                String objStr = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                SharedPreferences.Editor editor = context.getSharedPreferences("mpush_notification_builder_storage", Context.MODE_PRIVATE).edit();
                editor.putString("0", objStr);
                editor.commit();
                byteArrayOutputStream.close();
                objectOutputStream.close();
            } catch (StreamCorruptedException e) {
                Logger.logMessage(TAG, "setDefaultNotificationBuilder write object error");
                e.printStackTrace();
            } catch (IOException e) {
                Logger.logMessage(TAG, "setDefaultNotificationBuilder write object error");
                e.printStackTrace();
            }
        }
    }

    public void clearNotifications(Context context, String notificationRequestId) {

    }

    /**
     * With neither contentIntent nor extrasIntent, the method only logs a line and shows nothing.
     */
    public void showNotification(Context context, String title, String content, Intent contentIntent, String showStyle, int buildFlag, Intent extrasIntent, int notificationRequestId) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        PendingIntent piContent = null;
        if (contentIntent != null) {
            // notificationRequestId doubles as the request code. FLAG_CANCEL_CURRENT discards a
            // matching earlier PendingIntent so that the new extras take effect.
            piContent = PendingIntent.getActivity(context, notificationRequestId, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else if (extrasIntent != null) {
            piContent = PendingIntent.getBroadcast(context, notificationRequestId, extrasIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            Logger.logMessage(NotificationHelper.class.getName(), "通知异常");
            return;
        }

        Notification notification = buildNotification(context, showStyle, buildFlag, title, content, piContent, extrasIntent, notificationRequestId);

        // Posting with an id that is already showing replaces that notification instead of adding
        // another.
        notificationManager.notify(notificationRequestId, notification);
    }
}
