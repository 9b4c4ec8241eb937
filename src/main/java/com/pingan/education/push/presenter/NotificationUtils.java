/*
 * Builds and posts system notifications for push messages and manages the single "push"
 * notification channel. Tapping a notification opens TransferActivity with the message's business
 * fields. One process-wide instance, created lazily from the application context, holds the
 * NotificationManager that every method uses. On Android O and later, createChannel has to run
 * before checkNotifyChannel, which reads the channel back. The remaining methods check whether
 * notifications are enabled and open the system settings screen that matches the running platform
 * level.
 */
package com.pingan.education.push.presenter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pingan.education.push.R;
import com.pingan.education.push.model.BaseMessageInfo;
import com.pingan.education.push.view.TransferActivity;

public class NotificationUtils {

    /**
     * Channel id shared by createChannel, showNotification, checkNotifyChannel and
     * toSettingNotify. It is public and non-final, so a change made elsewhere affects all four.
     */
    public static String channelId = "push";

    /**
     * User-visible name given to the channel when createChannel registers it.
     */
    private static final String channelName = "示例消息推送";

    private Context mContext;

    private NotificationManager manager;

    private NotificationUtils() {

    }

    private NotificationUtils(Context context) {
        mContext = context;
        manager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static NotificationUtils sInstance;

    /**
     * Synchronized so two threads cannot both create the instance. The application context is
     * stored, so the singleton does not keep the caller's Activity.
     */
    public static synchronized NotificationUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationUtils(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The message's hashCode serves as both the PendingIntent request code and the notification
     * id. A later message with the same hash replaces the earlier notification, and
     * FLAG_UPDATE_CURRENT overwrites the pending intent's extras. Auto-cancel removes the
     * notification once it is tapped.
     */
    public void showNotification(BaseMessageInfo message) {
        Intent intent = getStartIntent(mContext, message);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext.getApplicationContext(), message.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext.getApplicationContext(), channelId)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getApplicationContext().getResources(), R.drawable.icon))
                .setSmallIcon(R.drawable.icon)
                .setWhen(System.currentTimeMillis())
                .setTicker(message.getTitle())
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setContentIntent(pendingIntent)
                .setLights(Notification.FLAG_SHOW_LIGHTS, 2000, 20000)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true);
        manager.notify(message.hashCode(),builder.build());
    }

    /**
     * Needs API 26 or later; below that there are no channels to create.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel() {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(channel);
    }

    /**
     * Packs the fields TransferActivity reads; a message without ex content gets none of them.
     */
    private Intent getStartIntent(Context context, BaseMessageInfo info) {
        Bundle bundle = new Bundle();
        // Each level is checked, so a null ex bean or null ex content leaves the bundle empty.
        // TransferActivity then reads null for every key.
        BaseMessageInfo.ExContentBean content = info.getExBean() == null ? null : info.getExBean().getExContentBean();
        if (content != null) {
            bundle.putString("bizType", content.getBizType());
            bundle.putString("extJson", info.getExBean().getBIZ_PARAM_KEY());
            // Stored as a string because TransferActivity reads it with getString and sends it as
            // the message id.
            bundle.putString("batchId",String.valueOf(content.getBatchId()));
        }

        Intent resIntent = new Intent();
        resIntent.setClass(context.getApplicationContext(), TransferActivity.class);
        // NEW_TASK is set because the activity is started from the application context rather than
        // from an Activity.
        resIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resIntent.putExtras(bundle);
        return resIntent;
    }

    /**
     * 判断通道是否打开
     *
     */
    public boolean checkNotifyChannel(){
        // Starts at true, so below Android O the result is always true. Only a channel whose
        // importance is IMPORTANCE_NONE yields false.
        boolean isSettingOpen = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = manager.getNotificationChannel(channelId);
            if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                isSettingOpen = false;
            }
        }
        return isSettingOpen;
    }

    /**
     * Chooses the settings intent by platform level. O and later get the channel settings;
     * Lollipop through N get app notification settings with package and uid extras. KitKat gets
     * the app details screen, and older levels get the fallbacks below.
     */
    public void toSettingNotify() {
        Intent localIntent = new Intent();
        //直接跳转到应用通知设置的代码：
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            localIntent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
            localIntent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, channelId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", mContext.getPackageName());
            localIntent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            localIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            localIntent.setData(Uri.parse("package:" + mContext.getPackageName()));
        } else {
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                //2.2及以下
                localIntent.setAction(Intent.ACTION_VIEW);
                localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
            }
        }
        // setFlags replaces any flags set above with NEW_TASK alone, which the application context
        // needs to start an activity.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(localIntent);

    }

    /**
     * Unlike checkNotifyChannel, this reads the app-wide notification switch and works on every
     * platform level.
     */
    public boolean checkNotifyPermission(){
        NotificationManagerCompat notification = NotificationManagerCompat.from(mContext);
        boolean isOpened = notification.areNotificationsEnabled();
        return isOpened;
    }
}
