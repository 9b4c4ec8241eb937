/*
 * Defines what the preclass web view screen and its presenter call on each other: loading a URL,
 * closing the screen, and handling a page's close request with its JSON data.
 */
package com.pingan.education.student.preclass.webview;

import com.google.gson.JsonObject;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface PreclassWebViewContract {
    interface View extends BaseView {
        void loadUrl(String url);

        void close();
    }

    interface Presenter extends BasePresenter {
        void loadUrl(String url);

        void finishCurrentActivity();

        void onWebViewClosed(JsonObject data);
    }
}
