/*
 * Contract for controlling Wi-Fi: turning the radio on and off, connecting and disconnecting
 * access points, scanning, and classifying security. Operations that may take time return RxJava
 * Observables that emit their result.
 */
package com.pingan.education.core.utils.network;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import io.reactivex.Observable;

import java.util.List;

public interface WifiMonitor {
    /**
     * Negative error codes for an invalid password and an unsupported Wi-Fi security type.
     */
    int ERROR_CODE_PWD_INVALID = -2;
    int ERROR_CODE_NOT_SUPPORT_WIFI_TYPE = -3;

    enum SecurityType {
        SECURITY_TYPE_NONE,
        SECURITY_TYPE_WEP,
        SECURITY_TYPE_PSK,
        SECURITY_TYPE_EAP;
    }

    boolean isWifiEnabled();

    Observable<Boolean> enableWifi();

    boolean disableWifi();

    boolean disconnect();

    boolean isWifiConnected();

    Observable<Boolean> connectWifiAccessPoint(String ssid, String password);

    WifiInfo getConnectWifiInfo();

    String getConnectWifiSSID();

    /**
     * Overload that connects to an access point given as a scan result rather than as an SSID
     * string.
     */
    Observable<Boolean> connectWifiAccessPoint(ScanResult accessPoint, String password);

    Observable<List<ScanResult>> startScanWifiAccessPoint();

    List<ScanResult> getScanResultList();

    /**
     * Maps a capability string to one of the four SecurityType values.
     */
    SecurityType parseCapability(String capability);

}
