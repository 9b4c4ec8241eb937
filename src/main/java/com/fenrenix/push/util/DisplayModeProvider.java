package com.fenrenix.push.util;

import android.content.Context;

/**
 * How shown notifications are reported, from the app's meta-data MPUSH_DISPLAY_MODE: "0" or absent
 * (empty) records the shown id for the batched view upload; "1" reports the message's state at
 * once.
 */
public final class DisplayModeProvider {
    private DisplayModeProvider() {
    }

    public static String getDisplayMode(Context context) {
        String mode = PushUtil.getMetaData(context, "MPUSH_DISPLAY_MODE");
        return mode == null ? "" : mode.trim();
    }
}
