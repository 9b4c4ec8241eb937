/*
 * Shows one web page in an embedded web view, on a screen reached through a router path.
 * onViewCreated builds the web view first and then reads the URL, an optional title and a
 * show-title flag from intent extras and starts loading. Loading must come second because it calls
 * into the web view. A loading indicator is shown before the load and hidden when the page
 * completes or fails with a general or SSL error. An empty URL switches the screen to the empty
 * view. The web view is destroyed along with the activity.
 */
package com.pingan.education.parent.customwebview;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.parent.R;
import com.pingan.education.parent.utils.NetworkEmptyViewProvider;
import com.pingan.education.parent.widget.ModuleEmptyView;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.SimpleOnPageListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@Route(path = "/common/customwebview/CWebViewActivity")
public class CWebViewActivity extends BaseActivity {

    private static final String TAG = CWebViewActivity.class.getSimpleName();

    @BindView(R.id.wv_layout)
    public FrameLayout mWebViewLayout;

    @BindView(R.id.ctb_layout)
    public CommonTitleBar ctb_layout;

    private boolean isShowTitle;

    private String url_str;
    private String title;

    private ModuleEmptyView moduleEmptyView;

    private EWebView mWebView;

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.custom_webview_activity;
    }

    private void initialize() {
        initWebView();
        loadData();
        // Clicks on the left title-bar icon close the screen. throttleFirst drops any click within
        // 500 ms of one that got through, so a double tap calls finish only once.
        RxView.clicks(findViewById(R.id.iv_custom_webview_tb_left)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                CWebViewActivity.this.finish();
            }
        });
    }

    /**
     * When the extras are missing, title and url_str are null and isShowTitle is false, so the
     * title bar stays as the layout declares it.
     */
    private void loadData() {
        title = getIntent().getStringExtra("tag_cwebview_title");
        url_str = getIntent().getStringExtra("tag_cwebview_url");
        isShowTitle = getIntent().getBooleanExtra("tag_isshow_title", false);
        if (isShowTitle) {
            // The title view is inflated with no parent and then handed to the title bar as its
            // center view, which is made visible only in this branch.
            View mTitleView = LayoutInflater.from(this).inflate(R.layout.custom_webview_title_center, null);
            ((TextView) mTitleView.findViewById(R.id.tv_custome_title)).setText(title);
            ctb_layout.setVisibility(View.VISIBLE);
            ctb_layout.setCenterView(mTitleView);
        }
        // loadUrl runs even when url_str is empty. The empty check comes afterwards and replaces
        // the loading state with the empty view.
        showLoading();
        mWebView.loadUrl(url_str);
        if (StringUtils.isEmpty(url_str)) {
            showEmpty();
        }
    }

    @Override
    public EmptyView getMyDefaultView() {
        // The view is created on the first request and cached, so show() runs at most once per
        // activity.
        if (moduleEmptyView == null) {
            moduleEmptyView = NetworkEmptyViewProvider.INSTANCE.getEmptyView(this);
            moduleEmptyView.show();
        }
        return moduleEmptyView;
    }

    /**
     * Sends the empty state to the base class's custom view rather than calling the inherited
     * empty handling.
     */
    @Override
    public void showEmpty() {
        super.showCustomView();
    }

    private void initWebView() {
        // This must run before loadData, which calls loadUrl on mWebView.
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        mWebViewLayout.addView(mWebView.getWebView());
        // Each of the three callbacks keeps the superclass behaviour and then hides the loading
        // indicator, so the indicator ends on success and on either kind of error.
        mWebView.setOnPageListener(new SimpleOnPageListener() {
            @Override
            public void onPageLoadComplete() {
                super.onPageLoadComplete();
                hideLoading();
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                super.onReceivedError(errorCode, description, failingUrl);
                hideLoading();
            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(handler, error);
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs before initWebView has created the view.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }


}
