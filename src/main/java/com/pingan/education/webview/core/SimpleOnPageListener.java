/*
 * Do-nothing base for the page listener. A page extends it and overrides only the callbacks it
 * uses, while the two boolean callbacks report false.
 */
package com.pingan.education.webview.core;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * {@link EWebView.OnPageListener} 的空实现，使用方只覆写关心的回调。
 * 默认不拦截 url 加载，也不处理文件选择。
 */
public class SimpleOnPageListener implements EWebView.OnPageListener {

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // False reports that the listener did not handle the URL itself.
        return false;
    }

    @Override
    public void onPageLoadStart() {
    }

    @Override
    public void onPageLoadComplete() {
    }

    @Override
    public void onLocalJSInject() {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning false reports that this listener showed no chooser.
        return false;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    }
}
