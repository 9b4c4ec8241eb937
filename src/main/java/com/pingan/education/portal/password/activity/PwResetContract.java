/*
 * Pairs a presenter that resets the password from phone number, SMS code and new password with a
 * view told the outcome through onResetComp.
 */
package com.pingan.education.portal.password.activity;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface PwResetContract {
    interface View extends BaseView {

        void onResetComp(boolean isSucc, String msg);
    }

    interface Presenter extends BasePresenter {

        void pwReset(String phoneNum, String smsCode, String password);
    }
}
