/*
 * createSendIntent builds each ACTION_SEND intent around a content Uri with read permission
 * granted. shareToApp adds an explicit component only when the target package is installed. start
 * launches the result from any Context.
 */
package com.pingan.education.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.pingan.education.data.ShareContentType;

import java.io.File;

/**
 * 通过系统分享把文件发给 QQ、微信好友或邮件。
 * 文件以 FileProvider（authority 为 包名 + ".provider"）提供的 content Uri 分享；
 * 目标应用未安装时改为弹出系统分享选择。
 */
public class ShareTool {

    private static final String AUTHORITY_SUFFIX = ".provider";

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QQ_SHARE_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_SHARE_FRIEND_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String EMAIL_TYPE = "message/rfc822";

    private ShareTool() {
    }

    public static void shareFileToQQ(Context context, File file) {
        shareToApp(context, file, QQ_PACKAGE, QQ_SHARE_ACTIVITY);
    }

    public static void shareWechatFriend(Context context, File file) {
        shareToApp(context, file, WECHAT_PACKAGE, WECHAT_SHARE_FRIEND_ACTIVITY);
    }

    public static void sendEmail(Context context, File file) {
        Intent intent = createSendIntent(context, file, EMAIL_TYPE);
        // The file name doubles as the subject line.
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        start(context, Intent.createChooser(intent, null));
    }

    private static void shareToApp(Context context, File file, String packageName, String activityName) {
        Intent intent = createSendIntent(context, file, ShareContentType.FILE);
        if (AppUtils.isAppInstalled(packageName)) {
            // An explicit component skips the chooser and opens the named activity directly.
            intent.setComponent(new ComponentName(packageName, activityName));
            start(context, intent);
        } else {
            start(context, Intent.createChooser(intent, null));
        }
    }

    private static Intent createSendIntent(Context context, File file, String type) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content Uri without holding storage permission of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
