/*
 * Pairs the score page's view and presenter: the presenter reaches the web view, loads pages and
 * closes the screen only through View.
 */
package com.pingan.education.classroom.classreport.queryresult;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.webview.core.EWebView;

/**
 * 查看成绩页面契约
 */
public interface QueryResultContract {
    interface View extends BaseView{
        EWebView getWebView();

        void closeView();

        void loadUrl(String url);
    }

    interface Presenter extends BasePresenter {

    }
}
