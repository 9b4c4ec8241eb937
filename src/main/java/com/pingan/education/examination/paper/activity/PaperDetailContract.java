/*
 * Declares what the paper-detail screen and its presenter expose to each other.
 */
package com.pingan.education.examination.paper.activity;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.webview.core.EWebView;

public interface PaperDetailContract  {
    interface View extends BaseView {
        EWebView getWebView();

        void closeView();
    }
    
    interface Presenter extends BasePresenter {

    }
}
