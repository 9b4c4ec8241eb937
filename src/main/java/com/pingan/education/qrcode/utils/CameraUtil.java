/*
 * Tells whether the device has a camera flash by searching the system's available features for the
 * camera-flash feature name.
 */
package com.pingan.education.qrcode.utils;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;

/**
 * What the device's camera offers.
 */
public class CameraUtil {

    private CameraUtil() {
    }

    public static boolean isSupportCameraLedFlash(PackageManager pm) {
        // A null manager or a null feature list gives false; otherwise the method returns true at
        // the first match.
        FeatureInfo[] features = pm == null ? null : pm.getSystemAvailableFeatures();
        if (features != null) {
            for (FeatureInfo feature : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(feature.name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
