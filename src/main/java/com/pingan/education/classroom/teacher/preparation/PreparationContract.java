/*
 * Pairs the preparation screen's presenter, which starts and ends annotation, with its view, which
 * exposes the web view and shows the mark icon, the drawing dialog and closing.
 */
package com.pingan.education.classroom.teacher.preparation;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.webview.core.EWebView;

public interface PreparationContract {
    interface Presenter extends BasePresenter {
        void startMark();

        void closeMark();
    }

    interface View extends BaseView {
        EWebView getWebView();

        void closeWebView();

        void changePostilStatus(boolean isShow);

        void GraffitiDialog();
    }
}
