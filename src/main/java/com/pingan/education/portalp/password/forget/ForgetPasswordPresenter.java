/*
 * Submits a password reset for a user who is not logged in, sending the password, phone and SMS
 * code through ResetPwdNotLoginApi. The request runs via ApiExecutor, bound to the view's destroy
 * event. Any reply or error hides loading. checkSuccess is called only when the response reports
 * success, so a server rejection gives no callback. init and destroy hold no state.
 */
package com.pingan.education.portalp.password.forget;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.portal.password.api.ResetPwdNotLoginApi;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {
    private static final String TAG = ForgetPasswordPresenter.class.getSimpleName();
    private final ForgetPasswordContract.View mView;

    public ForgetPasswordPresenter(ForgetPasswordContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void findPwd(String password, String phone,
                        String phoneVerCode) {
        // Argument order is password, phone, code. The forgot-password screen passes the
        // digits-only phone held in mPhoneNum.
        ApiExecutor.executeWithLifecycle(new ResetPwdNotLoginApi(password, phone, phoneVerCode).build(),
                new ApiSubscriber<GenericResp<Boolean>>() {
                    @Override
                    public void onNext(GenericResp<Boolean> entityGenericResp) {
                        mView.hideLoading();
                        if (entityGenericResp.isSuccess()) {
                            //设置成功
                            mView.checkSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                    }
                }, mView.bindUntilDestroy());

    }

}
