/*
 * Contract between the practice preview presenter and its view: the presenter needs only the base
 * lifecycle, while the view exposes its web view for task registration and a way to close itself.
 */
package com.pingan.education.classroom.teacher.practice.preview;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.webview.core.EWebView;

/**
 * 预览页
 */

public interface PracticePreviewContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView {
        EWebView getWebView();
        void closeView();
    }
}
