/*
 * Sends the step-one registration request and forwards its result to RegisterContract.View. The
 * request carries the phone number and the SMS code and is tied to the view through
 * bindUntilDestroy. A successful response passes the body's requestId to getRequestId; any other
 * response shows the server message as a short toast.
 */
package com.pingan.education.portalp.register.stepone;

import com.blankj.utilcode.util.ToastUtils;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.portal.register.RegisterApi;

public class RegisterPresenter implements RegisterContract.Presenter {
    private static final String TAG = RegisterPresenter.class.getSimpleName();
    private final RegisterContract.View mView;

    public RegisterPresenter(RegisterContract.View view) {
        mView = view;
    }

    /**
     * init and destroy do no work, since the presenter keeps no state besides the view.
     */
    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }


    @Override
    public void registerUser(String pictureCode, String phoneNum, int userType, String yzm) {
        ApiExecutor.executeWithLifecycle(new RegisterApi("", phoneNum, "", RegisterApi.STEP_ONE, "", "", "", yzm).build(), new ApiSubscriber<GenericResp<RegisterApi.Entity>>() {
            @Override
            public void onNext(GenericResp<RegisterApi.Entity> entityGenericResp) {
                mView.hideLoading();
                if (entityGenericResp.isSuccess()) {
                    mView.getRequestId(entityGenericResp.getBody().requestId);
                } else {
                    ToastUtils.showShort(entityGenericResp.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                // A transport error only clears the loading indicator; no message is shown here.
                mView.hideLoading();
            }
        }, mView.bindUntilDestroy());
    }
}
