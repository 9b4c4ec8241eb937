/*
 * Shows a full-screen web page with no title bar. The page's URL arrives in the launching intent's
 * "mpushwebview-intent" extra. onCreate builds the WebView, configureWebView sets it up, and
 * loadPage attaches MPushWebViewClient and a download handler before loading. The progressDialog
 * field is shared with MPushWebViewClient, which dismisses it when the page finishes, fails or
 * hits a certificate error. The Back key walks the page history before the activity closes.
 */
package com.fenrenix.push.richmedia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;

import com.fenrenix.push.util.DialogUtil;
import com.fenrenix.push.util.Logger;

public class MPushWebView extends Activity {
    private final static String TAG = MPushWebView.class.getSimpleName();

    /**
     * Package-private so MPushWebViewClient can dismiss it; it stays null when no page was loaded,
     * which is why the client checks it for null.
     */
    ProgressDialog progressDialog;
    private WebView webView;

    /**
     * An empty or missing URL returns early, leaving a blank view and no progress dialog.
     */
    private void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        progressDialog = DialogUtil.createProgressDialog(this);

        // The client is given the starting URL, which it later quotes in its certificate warning.
        webView.setWebViewClient(new MPushWebViewClient(this, url));
        webView.setDownloadListener(new DownloadHandler(this));
        webView.loadUrl(url);
    }

    /**
     * Must run after the WebView exists and before loadPage, so the settings apply to the first
     * load.
     */
    protected void configureWebView() {
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Remove system-provided JavaScript bridges that pages could abuse
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        webView.requestFocusFromTouch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // FLAG_SECURE: keep the page out of screenshots
            getWindow().addFlags(8192);
            // Built on the application context rather than the activity, and released in
            // onDestroy.
            webView = new WebView(getApplicationContext());
            webView.setLayoutParams(new LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

            setContentView(webView);
            configureWebView();

            Intent localIntent = getIntent();
            String url = localIntent.getStringExtra("mpushwebview-intent");
            loadPage(url);
        } catch (Exception e) {
            Logger.logException("MPushWebView", "ClassNotFoundException", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // destroy() frees the WebView's native resources, and nulling the field drops the
        // activity's reference to it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Back steps to the previous page while history exists; on the first page the default
        // handling runs, which closes the activity.
        if ((paramInt == KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) {
            Logger.debug(TAG, "onKeyDown() is executed...");
            webView.goBack();
            return true;
        }

        return super.onKeyDown(paramInt, paramKeyEvent);
    }
}
