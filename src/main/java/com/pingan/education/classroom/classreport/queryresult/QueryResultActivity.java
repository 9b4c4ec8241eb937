/*
 * Hosts the score-query page, a web view that QueryResultPresenter fills in after a login request.
 * onCreate builds the presenter first. The presenter shows loading and starts the request. Then
 * onCreate creates the web view inside the bound frame layout and wires up the title bar. Later
 * the presenter drives the page through the View contract, calling loadUrl or closeView. The title
 * bar's back button and the hardware back key both go through webViewCanGoBack, so they step back
 * through web history before leaving the page.
 */
package com.pingan.education.classroom.classreport.queryresult;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;

@Route(path = "/class_report/query_result/QueryResultActivity")
public class QueryResultActivity extends BaseActivity implements QueryResultContract.View {
    @BindView(R2.id.title_bar)
    CommonTitleBar commonTitleBar;
    @BindView(R2.id.wv_layout)
    FrameLayout mWebViewLayout;
    //WebView
    private EWebView mWebView;
    private static final String TAG = QueryResultActivity.class.getSimpleName();

    private QueryResultContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so that commonTitleBar and mWebViewLayout are bound before
        // the init methods use them.
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.donglema_queryresult_activity;
    }

    private void initialize(){
        initPresenter();
        initWebView();
        initTitleBar();
    }

    private void initPresenter(){
        mPresenter = new QueryResultPresenter(this, this);
        mPresenter.init();
    }

    private void initWebView(){
        //webView初始化
        EWebViewEngine.init(getApplicationContext());
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        mWebView.getWebView().setBackgroundColor(getResources().getColor(R.color.bg_white));
        mWebViewLayout.addView(mWebView.getWebView());
    }

    private void initTitleBar(){
        //返回上一页
        commonTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewCanGoBack();
            }
        });
    }

    @Override
    public EWebView getWebView() {
        return mWebView;
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null) {
            mPresenter.destroy();
        }
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()){
            webViewCanGoBack();
            // Returning true consumes the back key, so the default handling never runs and the
            // page is left only through webViewCanGoBack.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void webViewCanGoBack(){
        if (mWebView != null && mWebView.canGoBack()){
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
