/*
 * Plays an extracted H5 courseware page in a web view. onViewCreated starts the presenter, then
 * builds the web view and its listeners. The presenter later calls loadUrl with the extracted
 * index file, which sets the folder that navigation is limited to. Because the presenter delivers
 * results through the main-thread scheduler, that call cannot arrive before onViewCreated returns
 * and mWebview exists.
 */
package com.pingan.education.classroom.teacher.play.h5;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.play.BasePlayActivity;
import com.pingan.education.core.log.ELog;
import com.pingan.education.webview.EWebViewEngine;
import com.pingan.education.webview.core.EWebView;
import com.pingan.education.webview.core.SimpleOnPageListener;

import java.io.File;

public class H5PlayActivity extends BasePlayActivity implements H5PlayContract.View {

    private static final String TAG = "H5PlayActivity";

    @BindView(R.id.fl_content)
    FrameLayout mContentFl;
    /**
     * Created in onViewCreated by the shared web view engine, not bound by view injection.
     */
    EWebView mWebview;
    H5PlayContract.Presenter mPresenter;

    /**
     * Prefix of local file paths that page navigation may stay within; stays null until loadUrl
     * runs.
     */
    String mFolderPath;

    @Override
    protected int getContentViewId() {
        return R.layout.courseware_activity_h5_play;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        mPresenter = new H5PlayPresenter(this,mCourse);
        mPresenter.init();

        mWebview = EWebViewEngine.getInstance().
                createWebView(this);
        mWebview.attachBaseView(this);
        // Width and height of -1 are MATCH_PARENT, so the web view fills the content container.
        mContentFl.addView(mWebview.getWebView(), -1, -1);
        mWebview.setOnPageListener(new SimpleOnPageListener() {
            @Override
            public void onPageLoadStart() {
                showLoading();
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

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                ELog.d(TAG, "url = " + url);
                /**
                 * 只能加载当前展示资源，不允许打开其他H5资源
                 */
                if (url == null || !url.startsWith("file://" + mFolderPath)) {
                    return true;
                }
                return false;
            }
        });

        mWebview.getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consumes every long press so the web view's own long-press handling never runs.
                return true;
            }
        });
    }

    @Override
    public void loadUrl(String localIndexPath) {
        File file = new File(localIndexPath);
        // Derived from the index file's parent folder. "/a/lesson/index.html" gives parent
        // "/a/lesson" with name "lesson", so the result is "/a/lesson/lesson.files".
        mFolderPath = file.getParentFile().getAbsolutePath() + "/" + file.getParentFile().getName() + ".files";
        mWebview.loadUrl(Uri.fromFile(file).toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
