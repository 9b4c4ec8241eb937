/*
 * Declares the view and presenter roles for reviewing a layered practice in a web page. The view
 * exposes its EWebView and can close the review screen, and the presenter registers web view
 * tasks.
 */
package com.pingan.education.classroom.teacher.practice.layered.contract;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.webview.core.EWebView;

/**
 * @desc: 练习回顾
 */

public interface TeLayeredReviewContract {

    interface View extends BaseView {

        void initViews();

        void initPresenters();

        void closeReviewFragment();

        EWebView getWebview();
    }

    interface Presenter extends BasePresenter {

        void registWebviewTask();
    }
}
