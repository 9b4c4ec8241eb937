/*
 * Defines how the activity and presenter talk: the view supplies its web view, closes itself and
 * opens the graffiti dialog, and the presenter adds startMark to the base lifecycle.
 */
package com.pingan.education.classroom.teacher.practice.review.reviewquestiondetail;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.webview.core.EWebView;

public interface ReviewQuestionDetailContract {
    interface View extends BaseView {
        EWebView getWebView();
        void closeView();
        void GraffitiDialog();
    }

    interface Presenter extends BasePresenter {
        void startMark();
    }
}
