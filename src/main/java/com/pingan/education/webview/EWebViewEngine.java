/*
 * Process-wide holder for the JavaScript bridge script that web views need. init reads the bridge
 * asset once and stores it as a javascript: URL. createWebView refuses to build a view until that
 * string is non-empty. A logout handler can be registered only after init has run.
 */
package com.pingan.education.webview;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.education.core.log.ELog;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.EWebViewImpl;
import com.pingan.education.webview.core.util.EWebViewUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class EWebViewEngine {

    private static final String LOCAL_JS_FILE = "WebViewJavascriptBridge.js";
    private static final String TAG = EWebViewEngine.class.getSimpleName();
    private volatile static EWebViewEngine sInstance;
    private static String sLocalJS;
    private static AtomicBoolean isInit = new AtomicBoolean(false);
    private static LogoutHandle sLogoutHandle;

    public static EWebViewEngine getInstance() {
        synchronized (EWebViewEngine.class) {
            if (sInstance == null) {
                sInstance = new EWebViewEngine();
            }
        }
        return sInstance;
    }

    private EWebViewEngine() {
    }

    /**
     * 加载本地 JS，只执行一次
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        synchronized (EWebViewEngine.class) {
            // The check and the set share the class lock, so concurrent init calls read the asset
            // at most once.
            if (isInit.get()) {
                return;
            }
            isInit.set(true);
            sLocalJS = String.format("javascript:%s", EWebViewUtil.assetFile2Str(context, LOCAL_JS_FILE));
        }
    }

    public String getLocalJS() {
        return sLocalJS;
    }

    public synchronized EWebView createWebView(Context context) {
        // Returns null when init was never called or the asset read as empty, so callers must
        // check the result.
        if (TextUtils.isEmpty(sLocalJS)) {
            ELog.e(TAG, "create EWebView failed : local js is null");
            return null;
        }

        return new EWebViewImpl(context);
    }

    public static void setLogoutHandle(LogoutHandle logoutHandle) {
        // Calls made before init are dropped silently, and any previous handler stays in place.
        if (isInit.get()) {
            sLogoutHandle = logoutHandle;
        }
    }

    public static LogoutHandle getLogoutHandle() {
        return sLogoutHandle;
    }

    public interface LogoutHandle {
        void onLogout();
    }
}
