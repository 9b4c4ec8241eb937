/*
 * Handles navigation and load results for the WebView in MPushWebView, using the activity
 * reference to dismiss its shared progress dialog and to show feedback. A load error shows a short
 * toast and a certificate error shows a warning dialog that cannot be cancelled. A link goes to
 * the dialer or a mail app, or else loads in the same view.
 */
package com.fenrenix.push.richmedia;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.Logger;

class MPushWebViewClient extends WebViewClient {
    final MPushWebView activity;
    /**
     * The URL the page was opened with, not the URL of the current request.
     */
    final String url;

    MPushWebViewClient(MPushWebView activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // The toast text is a fixed prefix followed by the WebView's error description.
        Toast.makeText(
                activity.getApplicationContext(),
                "页面加载失败！" + description,
                Toast.LENGTH_SHORT).show();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(
                activity);
        // With setCancelable(false) the dialog closes only through its single positive button,
        // whose listener receives this client; the message quotes the starting URL held in
        // this.url.
        localBuilder
                .setCancelable(false)
                .setTitle("风险警告")
                .setMessage(
                        "即将打开的网站证书无效,您可能正在连接到一个伪装成"
                                + url + "的网站,该网站可能泄露您的机密信息！")
                .setPositiveButton("返回", new SslCancelListener(this))
                .show();

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Returns true on every path, so the WebView never follows a link by itself. For example
     * "tel:123" opens the dialer with that number filled in, "mailto:" opens a mail composer, and
     * anything else, including an empty URL, loads here. If no app can take the tel or mailto
     * intent, the error is only logged.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!EmptyChecker.isEmpty(url)) {
            if (url.startsWith("tel:")) {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    activity.startActivity(callIntent);
                } catch (Throwable e) {
                    Logger.logException("MPushWebView", "start dial error", e);
                }
                return true;
            } else if (url.startsWith("mailto:")) {
                try {
                    Intent i = new Intent(Intent.ACTION_SENDTO);
                    i.setData(Uri.parse(url));
                    activity.startActivity(i);
                } catch (Throwable e) {
                    Logger.logException("MPushWebView", "start email error", e);
                }
                return true;
            }
        }

        view.loadUrl(url);
        return true;
    }
}
