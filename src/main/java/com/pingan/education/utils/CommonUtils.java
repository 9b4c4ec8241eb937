/*
 * Null-tolerant conversion and formatting helpers. Each method turns missing or malformed input
 * into a fixed fallback (an empty string, 0 or false) instead of throwing. None of them share
 * state.
 */
package com.pingan.education.utils;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用转换工具
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * null 转为空串，其余返回其字符串形式
     */
    public static String checkNull(Object obj) {
        // For example, 5 gives "5" and a null Integer gives "", never the text "null" that
        // String.valueOf would produce.
        return obj == null ? "" : String.valueOf(obj);
    }

    /**
     * 字符串转 int，为空或格式不对时返回 0
     */
    public static int stringToInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // Trimming first lets " 42 " parse as 42. "4.5", "abc" or a value beyond int range
            // such as "3000000000" throw and fall through to 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转 long，为空或格式不对时返回 0
     */
    public static long stringToLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0L;
        }
        try {
            // Same rules as stringToInt, but "3000000000" fits in a long and is returned as is.
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * 毫秒时间戳字符串按 format 格式化，时间戳为空或不是数字时返回空串
     */
    public static String timeStamp2Date(String millis, String format) {
        // The literal text "null" is handled like an empty timestamp.
        if (TextUtils.isEmpty(millis) || "null".equals(millis)) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(millis.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        // An empty pattern falls back to full date and time; for example, 0 read in a UTC+8 zone
        // gives "1970-01-01 08:00:00".
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 11 位手机号按 3-4-4 分段显示，如 138 1234 5678；其他长度原样返回
     */
    public static String formatPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return "";
        }
        String phone = phoneNum.trim();
        // The length check runs on the trimmed value, so " 13812345678 " still splits. A 10-digit
        // number comes back trimmed but unsplit.
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * GPS 或网络定位是否打开
     */
    public static boolean isGpsOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // True when either provider is on, so network-only location also counts as open.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
