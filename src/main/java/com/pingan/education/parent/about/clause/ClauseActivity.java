/*
 * Shows a privacy page in a web view. onCreate runs initialize, which creates the presenter,
 * builds the web view, loads the page and then wires the back button. A page listener clears the
 * loading state when the page finishes. On any load or SSL error it also swaps the web container
 * for a retry view, and a click on that view restores the container and loads the same address
 * again. onDestroy releases the presenter and the web view.
 */
package com.pingan.education.parent.about.clause;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.core.AppConfig;
import com.pingan.education.parent.R;
import com.pingan.education.parent.utils.NetworkEmptyViewProvider;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.SimpleOnPageListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@Route(path = "/patriarch/about/clause/ClauseActivity", name = "隐私条款")
public class ClauseActivity extends BaseActivity implements ClauseContract.View {
    private static final String TAG = ClauseActivity.class.getSimpleName();
    private ClauseContract.Presenter mPresenter;
    private EWebView mWebView;
    @BindView(R.id.wv_layout)
    public FrameLayout mWebViewLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because initWebView adds to mWebViewLayout, which must already
        // be bound; a null layout would throw there.
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.privacy_clause_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initialize has assigned these
        // fields.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    private void initialize() {
        initPresenter();
        initWebView();

        // throttleFirst keeps only the first tap in each one-second window, so taps at 0 ms and
        // 400 ms call finish once.
        RxView.clicks(findViewById(R.id.iv_back))
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    finish();
                }
            });
    }

    private void initPresenter() {
        mPresenter = new ClausePresenter(this);
        mPresenter.init();
    }

    private void initWebView() {
        mWebView = EWebViewEngine.getInstance().createWebView(this);
        mWebView.attachBaseView(this);
        // The web view shows only once it is added to the layout's container; showNetworkErrorView
        // hides this container, not the web view itself.
        mWebViewLayout.addView(mWebView.getWebView());
        mWebView.setOnPageListener(new SimpleOnPageListener() {
            @Override
            public void onPageLoadComplete() {
                super.onPageLoadComplete();
                hideLoading();
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                super.onReceivedError(errorCode, description, failingUrl);
                // Every outcome clears the loading state so it never stays up after an error, and
                // both error paths lead to the same retry view.
                hideLoading();
                showNetworkErrorView();
            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(handler, error);
                hideLoading();
                showNetworkErrorView();
            }
        });

        // The address is the clause host joined with the page path through a format resource; the
        // retry listener builds the same string, so both must change together.
        mWebView.loadUrl(String.format(getString(R.string.two_string_splicing),AppConfig.HOST_CLAUSE,"h5bizsupport/static/doc/phonePrivacy.html"));
    }

    @Override
    public EmptyView getMyDefaultView() {
        return NetworkEmptyViewProvider.INSTANCE.getNetWorkErroView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes showNetworkErrorView by hiding the error view and making the container
                // visible again before reloading; otherwise the reloaded page would stay hidden.
                hideEmptyAndFailed();
                mWebViewLayout.setVisibility(View.VISIBLE);
                mWebView.loadUrl(String.format(getString(R.string.two_string_splicing),AppConfig.HOST_CLAUSE,"h5bizsupport/static/doc/phonePrivacy.html"));

            }
        });
    }

    @Override
    public void showNetworkErrorView() {
        showCustomView();
        mWebViewLayout.setVisibility(View.GONE);
    }
}
