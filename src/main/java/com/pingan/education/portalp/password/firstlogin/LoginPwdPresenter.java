/*
 * Sends the first-login password reset through ResetPwdFirstLoginApi and reports the result. The
 * request runs through ApiExecutor, bound to the view's destroy event. Any reply or error hides
 * loading. resetSuccess is called only when the response reports success, so a rejected reset just
 * clears the loading state.
 */
package com.pingan.education.portalp.password.firstlogin;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.portal.password.api.ResetPwdFirstLoginApi;

public class LoginPwdPresenter implements LoginPwdContract.Presenter {
    private static final String TAG = LoginPwdPresenter.class.getSimpleName();
    private final LoginPwdContract.View mView;

    public LoginPwdPresenter(LoginPwdContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    /**
     * 重置密码
     *
     * @param newPwd
     */
    @Override
    public void resetPassword(String newPwd) {
        // Passing bindUntilDestroy ties the subscription to the view's destroy event.
        ApiExecutor.executeWithLifecycle(new ResetPwdFirstLoginApi(newPwd).build(),
                new ApiSubscriber<GenericResp<Boolean>>() {
                    @Override
                    public void onNext(GenericResp<Boolean> entityGenericResp) {
                        mView.hideLoading();
                        //设置成功
                        if (entityGenericResp.isSuccess()) {
                            mView.resetSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                    }
                }, mView.bindUntilDestroy());


    }

}
