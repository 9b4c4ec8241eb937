package com.pingan.education.ui.glideimageview;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * App-wide image cache control. init runs in Application.onCreate; the memory calls follow the
 * Application's onTrimMemory and onLowMemory.
 */
public final class ImageLoader {

    private static Context sContext;

    private ImageLoader() {
    }

    /**
     * Keeps the application context and builds Glide now, from the app's generated module.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        Glide.get(sContext);
    }

    public static void trimMemory(int level) {
        Glide.get(sContext).trimMemory(level);
    }

    /**
     * Must run on the main thread.
     */
    public static void clearAllMemoryCaches() {
        Glide.get(sContext).clearMemory();
    }
}
