package com.fenrenix.push.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.PushUtil;

import java.util.UUID;

/**
 * The device's push id: md5 of ANDROID_ID, or of a random UUID when the system gives none (or the
 * known shared emulator value). It is kept in the preferences file "mpush_device" so it stays the
 * same for the app's life.
 */
public final class DeviceIdUtil {
    private static final String PREFS_NAME = "mpush_device";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private static String cached;

    private DeviceIdUtil() {
    }

    public static synchronized String getDeviceId(Context context) {
        if (!EmptyChecker.isEmpty(cached)) {
            return cached;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (EmptyChecker.isEmpty(deviceId)) {
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
            }
            String seed = EmptyChecker.isEmpty(androidId) || BROKEN_ANDROID_ID.equals(androidId)
                    ? UUID.randomUUID().toString() : androidId;
            deviceId = PushUtil.md5Hex(seed);
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).commit();
        }
        cached = deviceId;
        return deviceId;
    }
}
