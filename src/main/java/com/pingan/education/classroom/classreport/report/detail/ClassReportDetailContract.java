/*
 * Pairs the report detail screen with its presenter: the view hands out its EWebView and can close
 * itself, and the presenter adds nothing to BasePresenter.
 */
package com.pingan.education.classroom.classreport.report.detail;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.webview.core.EWebView;

public interface ClassReportDetailContract {
    interface View extends BaseView {
        EWebView getWebView();
        void closeView();
    }

    interface Presenter extends BasePresenter {
    }
}
