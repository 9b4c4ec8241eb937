/*
 * Shows a course's local text file in an embedded web view placed in the activity's content frame,
 * with enlarged fonts and zoom turned on. onViewCreated builds the view through the engine
 * singleton, attaches it to this activity, adds it full size to the frame and sets fonts and zoom.
 * It then installs a page listener that drives the loading indicator, and only after that loads a
 * file URI built from mCourse's local path. The indicator is shown when a load starts and hidden
 * on completion, on an SSL error and on a load error.
 */
package com.pingan.education.classroom.teacher.play.txt;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.teacher.play.BasePlayActivity;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.SimpleOnPageListener;

import java.io.File;

public class TxtPlayActivity extends BasePlayActivity {
    /**
     * Null until onViewCreated runs, and assigned only there.
     */
    EWebView mWebview;

    @BindView(R2.id.fl_content)
    FrameLayout mContentFl;

    @Override
    protected int getContentViewId() {
        return R.layout.courseware_activity_txt_play;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // The view must be created and attached before it is added to the frame or has its
        // settings changed, since every later step goes through getWebView().
        mWebview = EWebViewEngine.getInstance().createWebView(this);
        mWebview.attachBaseView(this);
        mContentFl.addView(mWebview.getWebView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Minimum, default and fixed-width sizes all use 25, so no text renders smaller than the
        // default size.
        mWebview.getWebView().getSettings().setMinimumFontSize(25);// 设置缩放最小字体
        mWebview.getWebView().getSettings().setDefaultFontSize(25);// 设置默认字体大小
        mWebview.getWebView().getSettings().setDefaultFixedFontSize(25);// 设置默认字体大小
        mWebview.getWebView().getSettings().setSupportZoom(true);
        mWebview.getWebView().getSettings().setBuiltInZoomControls(true);

        mWebview.setOnPageListener(new SimpleOnPageListener() {
            @Override
            public void onPageLoadStart() {
                showLoading();
            }

            @Override
            public void onLocalJSInject() {
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning false declines the file chooser request.
                return false;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            }

            @Override
            public void onPageLoadComplete() {
                hideLoading();
            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                hideLoading();
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                hideLoading();
            }
        });

        mWebview.getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view's own long-press
                // handling, such as text selection, does not run.
                return true;
            }
        });

        // The load comes last so the page listener is already in place when onPageLoadStart fires;
        // a null local path makes new File throw a NullPointerException.
        mWebview.loadUrl(Uri.fromFile(new File(mCourse.getLocalPath())).toString());
    }
}
