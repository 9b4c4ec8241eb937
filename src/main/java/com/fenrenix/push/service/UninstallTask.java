/*
 * Takes the package name from the intent's "package:" data. If that package is in
 * PushUtil.notificationPackages and getUninstallReportPackage names this app, it passes the
 * package to PushMessageHandler.recordUninstall, which stores it and triggers the upload. In every
 * other case it returns without acting.
 */
package com.fenrenix.push.service;

import android.content.Context;
import android.content.Intent;

import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.PushUtil;

final class UninstallTask implements Runnable {
    final Intent intent;
    final Context context;
    UninstallTask(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        String pkg = this.intent.getDataString().substring("package:".length());
        if ((PushUtil.notificationPackages != null) && (!EmptyChecker.isEmpty(pkg)) && (PushUtil.notificationPackages.contains(pkg))) {
            String appId = PushUtil.getUninstallReportPackage(this.context);
            if ((appId.isEmpty()) || (!appId.equals(this.context.getApplicationInfo().packageName))) {
                return;
            }
            PushMessageHandler.recordUninstall(this.context, pkg);
        }
    }

}
