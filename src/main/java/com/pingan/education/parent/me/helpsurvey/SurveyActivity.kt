/*
 * Hosts the survey web page opened from the help screen's route and loads the page named by the
 * url extra. initialize builds the web view before loadData, because loadData uses mWebView. A
 * loading indicator is shown before loading and hidden when the page completes or when an SSL or
 * load error arrives. The web view is destroyed with the activity.
 */
package com.pingan.education.parent.me.helpsurvey

import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.StringUtils
import com.pingan.education.parent.R
import com.pingan.education.ui.activity.BaseActivity
import com.pingan.education.webview.EWebViewEngine
import com.pingan.education.webview.core.EWebView
import com.pingan.education.webview.core.SimpleOnPageListener

/**
 * 帮助和反馈 问卷调查WebActivity
 */
@Route(path = "/module/me/helpsurvey/", name = "问卷调查")
class SurveyActivity : BaseActivity() {
    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        initialize()
    }

    override fun getContentViewId(): Int = R.layout.help_survey_activity

    private fun initialize() {
        initWebView()
        loadData()
    }

    private fun loadData() {
        showLoading()
        val url = intent.getStringExtra("url")
        // A missing or empty url skips loading.
        if (!StringUtils.isEmpty(url)) {
            mWebView.loadUrl(url)
        }
    }

    private lateinit var mWebView: EWebView
    private fun initWebView() {
        mWebView = EWebViewEngine.getInstance().createWebView(this)
        mWebView.attachBaseView(this)
        // The engine's underlying WebView is placed into the mWvLayout container so that it is
        // shown on screen.
        findViewById<FrameLayout>(R.id.mWvLayout).addView(mWebView.webView)
        mWebView.setOnPageListener(object : SimpleOnPageListener() {
            // Completion and both error callbacks hide the indicator, so it does not stay up after
            // a failed load.
            override fun onPageLoadComplete() {
                hideLoading()
            }

            override fun onReceivedSslError(handler: SslErrorHandler, error: SslError) {
                hideLoading()
            }

            override fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
                hideLoading()
            }

            // Returns false, so this listener does not take on file-chooser requests from the
            // page.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                return false
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebView.destroy()
    }
}
