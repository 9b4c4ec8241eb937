package com.pingan.education.push.presenter;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Process checks for the push intake: whether the app is in the foreground (a window message is
 * then shown by the app itself) and whether a process of the given name is running.
 */
public class MyServiceHelper {

    /**
     * 1: a process of the package is in the foreground; 2: it runs in the background; 0: it does not
     * run.
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return 0;
        }
        int state = 0;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName == null || !process.processName.equals(packageName)) {
                continue;
            }
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return 1;
            }
            state = 2;
        }
        return state;
    }

    /** Whether a process with this name (e.g. the app's package) is running. */
    public static boolean isProessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (processName != null && processName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }
}
