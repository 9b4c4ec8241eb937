/*
 * Sends a password reset request through UserCenter.resetPassword and reports success or failure
 * to the view given to the constructor. It also supplies the length rule the activity uses to
 * enable its sure button. init does nothing; destroy detaches the view.
 */
package com.pingan.education.portal.password.activity;

import android.text.TextUtils;

import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.user.UserCenter;

public class PwResetPresenter implements PwResetContract.Presenter {
    private final static String TAG = "tag_portal" + PwResetPresenter.class.getSimpleName();

    private PwResetContract.View mView;

    public PwResetPresenter(PwResetContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void pwReset(String phoneNum, String smsCode, String password) {
        // A true result is reported as success, and a false one or any error as failure; the
        // message argument is null in both cases.
        UserCenter.resetPassword(phoneNum, smsCode, password)
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (null != mView) {
                            mView.onResetComp(Boolean.TRUE.equals(aBoolean), null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.onResetComp(false, null);
                        }
                    }
                });
    }

    /**
     * 密码规则：不少于8位
     */
    public boolean isPasswordValid(String password) {
        // Needs at least 8 characters: "abcd1234" passes, "abc123" fails, and null or "" fail
        // through TextUtils.isEmpty before length is read.
        return !TextUtils.isEmpty(password) && password.length() >= 8;
    }

    @Override
    public void destroy() {
        mView = null;
    }
}
