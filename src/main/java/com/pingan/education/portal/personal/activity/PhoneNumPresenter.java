/*
 * Presenter for the phone-number screen. It sends the bind request through UserCenter, reports
 * success or failure to the view, and supplies the password rule the view uses to enable its
 * button.
 */
package com.pingan.education.portal.personal.activity;

import android.text.TextUtils;

import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.user.UserCenter;

public class PhoneNumPresenter implements PhoneNumContract.Presenter {
    private static final String TAG = "tag_portal" + PhoneNumPresenter.class.getSimpleName();

    private PhoneNumContract.View mView;

    public PhoneNumPresenter(PhoneNumContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    /**
     * 完成了过程会关闭界面
     */
    @Override
    public void phoneChange(String phoneNum, String smsCode, String password) {
        // The outcome reaches the view asynchronously: onNext reports success and onError reports
        // failure with the error's message, each skipped when no view is attached.
        UserCenter.bindPhone(phoneNum, smsCode, password)
                .subscribe(new ApiSubscriber<Boolean>(){
            @Override
            public void onNext(Boolean success) {
                if(null != mView) {
                    mView.onPhoneChangeComp(true, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(null != mView) {
                    mView.onPhoneChangeComp(false, e.getMessage());
                }
            }
        });
    }

    public boolean isPasswordValid(String password) {
        // isEmpty also covers null, so length() is never called on null.
        return (!TextUtils.isEmpty(password)
                && password.length() >= 8);
    }

    @Override
    public void destroy() {
        mView = null;
    }
}
