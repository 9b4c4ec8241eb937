package com.fenrenix.push.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Package and resource look-ups for the SDK.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** Id of the drawable with this name in the app, or 0 when the app has none. */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (EmptyChecker.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends the intent as a broadcast. */
    public static void sendIntent(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }
}
