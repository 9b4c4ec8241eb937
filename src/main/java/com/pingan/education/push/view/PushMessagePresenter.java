/*
 * Sends the request that marks one push message read and routes the outcome to the view. A null
 * response shows the common view, and a failed response passes its message to onSetMsgReadFailed.
 * A successful one calls onSetMsgReadSuccess.
 */
package com.pingan.education.push.view;

import android.widget.Toast;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.push.api.SetPushMsgRead;

public class PushMessagePresenter implements PushMessageContract.Presenter {
    protected PushMessageContract.View mView;

    public PushMessagePresenter(PushMessageContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void init() {

    }

    @Override
    public void setPushMsgRead(String msgId) {
        ApiSubscriber<Resp> setPushMsgReadSubscriber = new ApiSubscriber<Resp>() {
            @Override
            public void onNext(Resp resp) {
                if (resp==null){
                    mView.showCommonView();
                }else {
                    if (!resp.isSuccess()){
                        mView.onSetMsgReadFailed(resp.getMessage());
                    }else {
                        mView.onSetMsgReadSuccess();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error, the throwable's message is toasted first, and then the common view is
                // shown.
                mView.toastMessage(e.getMessage(), Toast.LENGTH_LONG);
                mView.showCommonView();
            }
        };

        // The subscriber is tied to mView.bindUntilDestroy(), which couples this request to the
        // view's lifecycle.
        ApiExecutor.executeWithLifecycle(new SetPushMsgRead(msgId).build(), setPushMsgReadSubscriber, mView.bindUntilDestroy());
    }

    @Override
    public void destroy() {

    }
}
