/*
 * Picks a location provider name from a LocationManager, preferring network over GPS.
 */
package com.pingan.education.utils;

import android.location.LocationManager;

import java.util.List;

/**
 * 定位工具
 */
public class LocationUtils {

    private LocationUtils() {
    }

    /**
     * 选择可用的定位方式：优先网络定位，其次 GPS，都不可用时返回 null
     */
    public static String judgeProvider(LocationManager locationManager) {
        if (locationManager == null) {
            return null;
        }
        // getProviders(true) lists only enabled providers, so a disabled one is never chosen.
        // Other providers, such as passive, are ignored.
        List<String> providers = locationManager.getProviders(true);
        if (providers == null) {
            return null;
        }
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }
}
