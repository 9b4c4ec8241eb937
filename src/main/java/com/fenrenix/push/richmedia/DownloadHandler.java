/*
 * Each download a page starts in MPushWebView is logged and its URL is passed to
 * PushUtil.openBrowser2; the SDK itself saves nothing.
 */
package com.fenrenix.push.richmedia;

import android.webkit.DownloadListener;

import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;

/**
 * Downloads started in MPushWebView are handed to the system browser.
 */
class DownloadHandler implements DownloadListener {
    final MPushWebView activity;

    DownloadHandler(MPushWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        Logger.debug("MPushWebView", "download " + url + " (" + mimetype + ")");
        // Only the URL is passed on; user agent, content disposition and length are not used.
        PushUtil.openBrowser2(activity, url);
    }
}
