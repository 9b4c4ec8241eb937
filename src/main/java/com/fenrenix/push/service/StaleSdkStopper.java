/*
 * Delayed task posted by startNewerSdk. For each package in the list except this app and the
 * chosen shared package, it starts that package's push service through PushUtil. Elements are cast
 * to String, so the list must hold strings only.
 */
package com.fenrenix.push.service;

import com.fenrenix.push.util.PushUtil;

import java.util.List;

class StaleSdkStopper implements Runnable {
    final PushSdkManager manager;
    final List packages;
    final String currentPackage;

    StaleSdkStopper(PushSdkManager manager,List packages,String currentPackage) {
        this.manager = manager;
        this.packages = packages;
        this.currentPackage = currentPackage;
    }

    @Override
    public void run() {
        for (Object pkgObj : packages) {
            String pkgName =  (String)pkgObj;
            if ((!pkgName.equals(this.manager.context.getPackageName())) && (!pkgName.equals(this.currentPackage))) {
                PushUtil.startPushService(this.manager.context, pkgName);
            }
        }

    }
}
