/*
 * Submits the new password through RegisterApi and ApiExecutor, bound to the view's lifecycle, and
 * forwards only a successful response to the view.
 */
package com.pingan.education.portalp.register.steptwo;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.portal.register.RegisterApi;

public class SetNewPasswordPresenter implements SetNewPasswordContract.Presenter {
    private final static String TAG = SetNewPasswordPresenter.class.getSimpleName();
    private final SetNewPasswordContract.View mView;

    public SetNewPasswordPresenter(SetNewPasswordContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
    }

    @Override
    public void setNewPwd(String sPwd, String sVerifyCode, int step) {
        // The password fills the first slot and sVerifyCode the third; the other strings are
        // empty, and step goes in the fourth slot.
        RegisterApi api = new RegisterApi(sPwd, "", sVerifyCode, step, "", "", "", "");
        ApiSubscriber<GenericResp<RegisterApi.Entity>> subscriber = new ApiSubscriber<GenericResp<RegisterApi.Entity>>() {
            @Override
            public void onNext(GenericResp<RegisterApi.Entity> entityGenericResp) {
                mView.hideLoading();
                // Loading is hidden first on every response; an unsuccessful one ends there
                // without telling the view, just like a transport error.
                if (entityGenericResp.isSuccess()) {
                    mView.setNewPwdSucess();
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
            }
        };
        ApiExecutor.executeWithLifecycle(api.build(), subscriber, mView.bindUntilDestroy());
    }

}
