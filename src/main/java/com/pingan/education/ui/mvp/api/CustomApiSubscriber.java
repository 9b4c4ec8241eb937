/*
 * ApiSubscriber that shows the view's loading indicator when the request starts and hides it on
 * completion or error; a null view disables both.
 */
package com.pingan.education.ui.mvp.api;

import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.ui.mvp.BaseView;

/**
 * 请求期间自动显示和隐藏loading的subscriber
 */
public abstract class CustomApiSubscriber<T> extends ApiSubscriber<T> {

    //要求有BaseView的实现类
    private BaseView mBaseView;

    public CustomApiSubscriber(BaseView baseView) {
        this.mBaseView = baseView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBaseView != null) {
            mBaseView.showLoading();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (mBaseView != null) {
            mBaseView.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Unlike onStart and onComplete, this override does not call the superclass method.
        if (mBaseView != null) {
            mBaseView.hideLoading();
        }
    }
}
