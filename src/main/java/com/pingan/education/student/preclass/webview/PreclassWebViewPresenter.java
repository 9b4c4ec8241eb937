/*
 * Presenter that hands web-view requests on to its view. loadUrl passes the URL to the view only
 * when a view was given, and onWebViewClosed asks the view to close. finishCurrentActivity does
 * not touch the view; it posts a new BoomMathFinishEvent through the shared AppEventManager. init
 * and destroy have empty bodies.
 */
package com.pingan.education.student.preclass.webview;

import com.google.gson.JsonObject;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.BoomMathFinishEvent;

public class PreclassWebViewPresenter implements PreclassWebViewContract.Presenter {

    private static final String TAG = PreclassWebViewPresenter.class.getSimpleName();

    private final PreclassWebViewContract.View mView;

    public PreclassWebViewPresenter(PreclassWebViewContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadUrl(String url) {
        if (mView != null) {
            mView.loadUrl(url);
        }
    }

    @Override
    public void onWebViewClosed(JsonObject params) {
        // The params object is not read; the view is simply closed.
        mView.close();
    }

    @Override
    public void finishCurrentActivity() {
        AppEventManager.getInstance().postBoomMathFinishEvent(new BoomMathFinishEvent());
    }


}
