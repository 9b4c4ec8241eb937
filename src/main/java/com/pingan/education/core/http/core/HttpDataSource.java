/*
 * Supplies the values each request needs: token, client type, locale, device and app identity, a
 * user agent and a signed JSON header map. It also keeps an offset between the local and server
 * clocks, so that getTimeStamp follows server time after setServerTimeStamp has run. Each
 * getHeaderMap call builds a new HeaderMap, so the timestamp, nonce and sign change on every call.
 */
package com.pingan.education.core.http.core;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.log.ELog;
import com.tendcloud.tenddata.TCAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class HttpDataSource {

    private static final String TAG = HttpDataSource.class.getSimpleName();

    public static final String PHONE = "phone";
    public static final String PAD = "pad";

    // 和服务器时间差值
    private static AtomicLong sTimeDiff;
    private Gson mGson;

    /**
     * Empty rather than null until setToken is called; get and set are synchronized on this
     * instance.
     */
    private volatile String mToken = "";
    private String mClientType;
    private String mLocale;

    private static HttpDataSource sInstance;

    public static HttpDataSource getInstance() {
        synchronized (HttpDataSource.class) {
            if (sInstance == null) {
                sInstance = new HttpDataSource();
            }
            return sInstance;
        }
    }

    private HttpDataSource() {
        initialize();
    }

    private void initialize() {
        mClientType = PHONE;
        // The offset starts at 0, so timestamps use the local clock until setServerTimeStamp runs.
        sTimeDiff = new AtomicLong(0);
        mGson = new Gson();
        mLocale = Locale.getDefault().toString();
    }

    public synchronized String getToken() {
        return mToken;
    }

    public synchronized void setToken(String token) {
        this.mToken = token;
    }

    /**
     * Returns the package name, or an empty string when there is no context or application info.
     */
    public String getAppId() {
        if (CoreConfig.getContext() != null && CoreConfig.getContext().getApplicationInfo() != null) {
            return CoreConfig.getContext().getApplicationInfo().packageName;
        }
        return "";
    }

    public String getVer() {
        return CoreConfig.getAPPVersion();
    }

    public String getDeviceId() {
        return TCAgent.getDeviceId(CoreConfig.getContext());
    }

    /**
     * Example: if the server sends 1,000,500 while the local clock reads 1,000,000, the stored
     * offset is 500, and getTimeStamp then returns local time plus 500.
     */
    public void setServerTimeStamp(long timeStamp) {
        sTimeDiff.set(timeStamp - System.currentTimeMillis());
    }

    public String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() + sTimeDiff.get());
    }

    public String getNonce() {
        return UUID.randomUUID().toString();
    }

    public String getHeaderMap() {
        return mGson.toJson(new HeaderMap());
    }

    public String getPlatform() {
        return "android";
    }

    public String getDeviceVersion() {
        return TextUtils.isEmpty(Build.VERSION.RELEASE) ? "unknown" : Build.VERSION.RELEASE;
    }

    public String getClientType() {
        return mClientType;
    }

    public void setClientType(String clientType) {
        this.mClientType = clientType;
    }

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(String locale) {
        this.mLocale = locale;
    }

    /**
     * Example: version 1.2, client type phone and release 9 give
     * education_teacher_1.2_android_phone_9.
     */
    public String getUserAgent() {
        return String.format("education_teacher_%s_android_%s_%s", getVer(),getClientType(),
                getDeviceVersion());
    }


    /**
     * Returns the hex MD5 of the string's bytes in the default charset, two lowercase digits per
     * byte and 32 characters in all. Empty or null input gives an empty string, and if MD5 is
     * unavailable the input is returned unchanged.
     */
    private static String getMD5MessageDigest(String strSrc) {
        if (TextUtils.isEmpty(strSrc)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(strSrc.getBytes());
            StringBuilder sb = new StringBuilder();
            byte[] bs = md5.digest();
            for (byte b : bs) {
                // Writes the high nibble first, so byte 0x0A gives 0 then a, keeping the leading
                // zero of each byte.
                int val = (b & 0xF0) >>> 4;
                sb.append(Integer.toHexString(val));
                val = b & 0x0F;
                sb.append(Integer.toHexString(val));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            ELog.e(TAG, e);
        }
        return strSrc;
    }

    /**
     * 网关中的HeaderMap
     */
    public class HeaderMap {
        private String appId;
        private String appDevicePlatform;
        private String appDeviceVersion;
        private String appDeviceId;
        private String appVersion;
        private String timestamp;
        private String nonce;
        private String sign;
        private String clientType;

        public HeaderMap() {
            this.appId = getAppId();
            this.appDevicePlatform = getPlatform();
            this.appDeviceVersion = getDeviceVersion();
            this.appDeviceId = getDeviceId();
            this.appVersion = getVer();
            this.timestamp = getTimeStamp();
            this.nonce = getNonce();
            this.clientType = getClientType();
            // Must stay after appId, platform, nonce and timestamp are assigned, since createSign
            // reads them; moving it earlier would sign null fields.
            this.sign = createSign();
        }

        private String createSign() {
            // Signs appId, platform, nonce and timestamp joined in that order with no separator;
            // device version, device id, app version and client type are not signed.
            StringBuffer sb = new StringBuffer();
            sb.append(appId);
            sb.append(appDevicePlatform);
            sb.append(nonce);
            sb.append(timestamp);
            return getMD5MessageDigest(sb.toString());
        }

    }

}
