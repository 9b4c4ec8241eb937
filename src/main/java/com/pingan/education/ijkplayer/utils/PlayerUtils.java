package com.pingan.education.ijkplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Helpers shared by the player views.
 */
public class PlayerUtils {

    /**
     * The activity a view's context wraps (a view's context may be a ContextWrapper around it, e.g.
     * a themed one); the context itself when it wraps no activity.
     */
    public static Context getActivityContext(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return context;
    }
}
