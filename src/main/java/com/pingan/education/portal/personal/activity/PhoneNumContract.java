/*
 * Pairs the phone-change request the screen issues with the completion callback the presenter
 * answers with.
 */
package com.pingan.education.portal.personal.activity;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface PhoneNumContract {
    interface Presenter extends BasePresenter {
        void phoneChange(String phoneNum, String smsCode, String password);
    }

    interface View extends BaseView {
        void onPhoneChangeComp(boolean isSucc, String msg);
    }
}
