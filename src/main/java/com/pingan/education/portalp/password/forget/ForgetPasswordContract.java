/*
 * Contract for the forgot-password flow: findPwd takes the new password, the phone and the SMS
 * verification code, and the view is told only through checkSuccess.
 */
package com.pingan.education.portalp.password.forget;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface ForgetPasswordContract {
    interface View extends BaseView {

        void checkSuccess();

    }

    interface Presenter extends BasePresenter {

        /**
         * 找回密码
         *
         * @param password
         * @param phone
         * @param phoneVerCode
         */

        void findPwd(String password, String phone, String phoneVerCode);

    }
}
