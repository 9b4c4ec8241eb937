/*
 * Wraps the system WifiManager and ConnectivityManager in a process-wide singleton that also
 * serves as its own WifiMonitor. init must run first. Until then the manager fields are null, and
 * the manager-backed calls return false, null, an empty list or an Observable of false instead of
 * failing. Calls that wait on the system (enabling, scanning, connecting) subscribe to a broadcast
 * stream and make the system request in doOnSubscribe. They take the first matching broadcast, and
 * on a timeout or error they fall back to a value drawn from current state. Scanning and
 * connecting both run after enableWifi.
 */
package com.pingan.education.core.utils.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.rxbroadcast.RxBroadcast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * 网络状态监控，init 后通过 getWifiMonitor 提供 Wi-Fi 的开关、扫描与连接。
 * 需要等待系统结果的操作以 Observable 返回，结果由系统广播驱动，超时视为失败。
 */
public class NetworkMonitor implements WifiMonitor {

    private static final String TAG = NetworkMonitor.class.getSimpleName();

    /**
     * Timeouts are in seconds. Connecting gets twice as long as enabling or scanning.
     */
    private static final long ENABLE_TIMEOUT_SECONDS = 10;
    private static final long SCAN_TIMEOUT_SECONDS = 10;
    private static final long CONNECT_TIMEOUT_SECONDS = 20;

    /**
     * The SSID text the platform reports when the name is not available; getConnectWifiSSID turns
     * it into null.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NetworkMonitor sInstance;

    private Context mContext;
    private WifiManager mWifiManager;
    private ConnectivityManager mConnectivityManager;

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        if (sInstance == null) {
            synchronized (NetworkMonitor.class) {
                if (sInstance == null) {
                    sInstance = new NetworkMonitor();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // The application context is kept, so the singleton holds no reference to a short-lived
        // component.
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public WifiMonitor getWifiMonitor() {
        return this;
    }

    @Override
    public boolean isWifiEnabled() {
        return mWifiManager != null && mWifiManager.isWifiEnabled();
    }

    @Override
    public Observable<Boolean> enableWifi() {
        // If Wi-Fi is already on, the answer is true at once and no receiver is registered.
        if (isWifiEnabled()) {
            return Observable.just(true);
        }
        if (mWifiManager == null) {
            return Observable.just(false);
        }
        // 先注册广播再请求打开，避免错过状态变化
        return RxBroadcast.from(mContext, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // A false return from the manager is thrown as an error, which
                        // onErrorReturnItem below turns into false.
                        if (!mWifiManager.setWifiEnabled(true)) {
                            throw new IllegalStateException("enable wifi failed");
                        }
                    }
                })
                .filter(new Predicate<Intent>() {
                    @Override
                    public boolean test(Intent intent) {
                        // Only the ENABLED state passes, so intermediate broadcasts such as
                        // "enabling" are skipped.
                        return intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                                == WifiManager.WIFI_STATE_ENABLED;
                    }
                })
                .map(new Function<Intent, Boolean>() {
                    @Override
                    public Boolean apply(Intent intent) {
                        return true;
                    }
                })
                .take(1)
                .timeout(ENABLE_TIMEOUT_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread(),
                        Observable.fromCallable(new Callable<Boolean>() {
                            @Override
                            public Boolean call() {
                                return isWifiEnabled();
                            }
                        }))
                .onErrorReturnItem(false);
    }

    @Override
    public boolean disableWifi() {
        // Returns whether the manager accepted the request. It does not wait for Wi-Fi to actually
        // turn off.
        return mWifiManager != null && mWifiManager.setWifiEnabled(false);
    }

    @Override
    public boolean disconnect() {
        return mWifiManager != null && mWifiManager.disconnect();
    }

    @Override
    public boolean isWifiConnected() {
        if (mConnectivityManager == null) {
            return false;
        }
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        // True only when the active network is connected and is of Wi-Fi type. Being connected to
        // an SSID while another network is active gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public WifiInfo getConnectWifiInfo() {
        return mWifiManager == null ? null : mWifiManager.getConnectionInfo();
    }

    @Override
    public String getConnectWifiSSID() {
        WifiInfo info = getConnectWifiInfo();
        if (info == null) {
            return null;
        }
        // The platform reports SSIDs wrapped in double quotes when they decode as text, for
        // example "\"Home\"", which becomes Home.
        String ssid = trimQuotes(info.getSSID());
        return UNKNOWN_SSID.equals(ssid) ? null : ssid;
    }

    @Override
    public Observable<Boolean> connectWifiAccessPoint(final String ssid, final String password) {
        ScanResult accessPoint = findAccessPoint(ssid);
        // When the SSID is in the last scan list, its capabilities decide the security type.
        // Otherwise an empty or null password is treated as an open network and any other password
        // as PSK; for example, "abc12345" gives PSK.
        SecurityType type = accessPoint != null
                ? parseCapability(accessPoint.capabilities)
                : (TextUtils.isEmpty(password) ? SecurityType.SECURITY_TYPE_NONE : SecurityType.SECURITY_TYPE_PSK);
        return connect(ssid, password, type);
    }

    @Override
    public Observable<Boolean> connectWifiAccessPoint(ScanResult accessPoint, String password) {
        // Uses the scan entry's SSID field directly; connect quotes it when it builds the
        // configuration.
        return connect(accessPoint.SSID, password, parseCapability(accessPoint.capabilities));
    }

    @Override
    public Observable<List<ScanResult>> startScanWifiAccessPoint() {
        if (mWifiManager == null) {
            // The cast gives Observable.just the List<ScanResult> element type the method
            // signature needs.
            return Observable.just((List<ScanResult>) new ArrayList<ScanResult>());
        }
        return enableWifi().flatMap(new Function<Boolean, ObservableSource<List<ScanResult>>>() {
            @Override
            public ObservableSource<List<ScanResult>> apply(Boolean enabled) {
                // If Wi-Fi could not be turned on, the cached results are returned rather than
                // starting a scan.
                if (!enabled) {
                    return Observable.just(getScanResultList());
                }
                return RxBroadcast.from(mContext, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                // A refused scan request becomes an error, and onErrorReturn below
                                // answers it with the cached list.
                                if (!mWifiManager.startScan()) {
                                    throw new IllegalStateException("start scan failed");
                                }
                            }
                        })
                        .map(new Function<Intent, List<ScanResult>>() {
                            @Override
                            public List<ScanResult> apply(Intent intent) {
                                return getScanResultList();
                            }
                        })
                        .take(1)
                        .timeout(SCAN_TIMEOUT_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread(),
                                Observable.fromCallable(new Callable<List<ScanResult>>() {
                                    @Override
                                    public List<ScanResult> call() {
                                        return getScanResultList();
                                    }
                                }))
                        .onErrorReturn(new Function<Throwable, List<ScanResult>>() {
                            @Override
                            public List<ScanResult> apply(Throwable throwable) {
                                return getScanResultList();
                            }
                        });
            }
        });
    }

    @Override
    public List<ScanResult> getScanResultList() {
        // A null result from the manager, or a missing manager, becomes a new empty list; a
        // non-null list is returned as it is.
        List<ScanResult> results = mWifiManager == null ? null : mWifiManager.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    @Override
    public SecurityType parseCapability(String capability) {
        if (capability == null) {
            return SecurityType.SECURITY_TYPE_NONE;
        }
        // The order of checks decides mixed strings. For example, "[WPA2-PSK-CCMP][ESS]" gives
        // PSK, "[WEP][ESS]" gives WEP, and "[ESS]" gives NONE; a string containing both PSK and
        // EAP is classed as PSK.
        if (capability.contains("WEP")) {
            return SecurityType.SECURITY_TYPE_WEP;
        } else if (capability.contains("PSK")) {
            return SecurityType.SECURITY_TYPE_PSK;
        } else if (capability.contains("EAP")) {
            return SecurityType.SECURITY_TYPE_EAP;
        }
        return SecurityType.SECURITY_TYPE_NONE;
    }

    /**
     * 打开 Wi-Fi、加入配置并连接，等到连上目标 SSID 时发射 true，失败或超时发射 false
     */
    private Observable<Boolean> connect(final String ssid, final String password, final SecurityType type) {
        // A missing SSID, or Wi-Fi service not initialised, gives false at once.
        if (TextUtils.isEmpty(ssid) || mWifiManager == null) {
            return Observable.just(false);
        }
        // Already on the target network, so true is returned without adding a configuration.
        if (isWifiConnected() && ssid.equals(getConnectWifiSSID())) {
            return Observable.just(true);
        }
        return enableWifi().flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean enabled) {
                if (!enabled) {
                    return Observable.just(false);
                }
                // 先注册网络状态广播，再加入配置并连接
                return RxBroadcast.from(mContext, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                // addNetwork returns -1 when the configuration is rejected.
                                int netId = mWifiManager.addNetwork(createConfiguration(ssid, password, type));
                                ELog.i(TAG, "connect " + ssid + ", netId = " + netId);
                                // enableNetwork with true asks the system to connect to this
                                // network and disable the others. A failure here becomes false
                                // through onErrorReturnItem.
                                if (netId == -1 || !mWifiManager.enableNetwork(netId, true)) {
                                    throw new IllegalStateException("connect wifi failed: " + ssid);
                                }
                                mWifiManager.reconnect();
                            }
                        })
                        .filter(new Predicate<Intent>() {
                            @Override
                            public boolean test(Intent intent) {
                                // Intermediate states and connections to some other SSID fail this
                                // test, so only a completed join to the requested name ends the
                                // wait.
                                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                                return info != null && info.isConnected() && ssid.equals(getConnectWifiSSID());
                            }
                        })
                        .map(new Function<Intent, Boolean>() {
                            @Override
                            public Boolean apply(Intent intent) {
                                return true;
                            }
                        })
                        .take(1)
                        .timeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread(),
                                Observable.just(false))
                        .onErrorReturnItem(false);
            }
        });
    }

    private WifiConfiguration createConfiguration(String ssid, String password, SecurityType type) {
        WifiConfiguration config = new WifiConfiguration();
        // Configurations expect a text SSID wrapped in double quotes. For example, Home is stored
        // as "\"Home\"".
        config.SSID = "\"" + ssid + "\"";
        switch (type) {
            case SECURITY_TYPE_WEP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                // The WEP key is quoted, so it is stored as a text key in slot 0, which is also
                // marked as the transmit key.
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                break;
            case SECURITY_TYPE_PSK:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                // The passphrase is quoted, so the platform treats it as text rather than as a hex
                // key.
                config.preSharedKey = "\"" + password + "\"";
                break;
            case SECURITY_TYPE_EAP:
                // For EAP only the key-management flags are set; no enterprise credentials are
                // added.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                break;
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        return config;
    }

    private ScanResult findAccessPoint(String ssid) {
        // Searches the results of the last scan without starting a new one; null entries are
        // skipped and the first exact SSID match wins.
        for (ScanResult result : getScanResultList()) {
            if (result != null && TextUtils.equals(ssid, result.SSID)) {
                return result;
            }
        }
        return null;
    }

    private static String trimQuotes(String ssid) {
        // The length check keeps a lone quote character as it is instead of slicing it to nothing.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
