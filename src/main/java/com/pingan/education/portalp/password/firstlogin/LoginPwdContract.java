/*
 * Pairs the first-login password screen with its presenter: the presenter takes only the new
 * password, and the view hears back only through resetSuccess.
 */
package com.pingan.education.portalp.password.firstlogin;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface LoginPwdContract {
    interface View extends BaseView {

        void resetSuccess();
    }

    interface Presenter extends BasePresenter {

        /**
         * 重置密码
         *
         * @param newPwd
         */

        void resetPassword(String newPwd);
    }
}
