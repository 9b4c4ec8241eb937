/*
 * Pairs the login screen with its presenter: the presenter runs the login and the view receives
 * the result.
 */
package com.pingan.education.portal.login.activity;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.user.data.api.Login;

public interface LoginContract {

    interface View extends BaseView {

        /**
         * When isSuc is false the entity is null, and isNetworkError tells a connection failure
         * apart from other errors.
         */
        void onLoginComp(boolean isSuc, Login.LoginEntity entity, boolean isNetworkError);
    }

    interface Presenter extends BasePresenter {

        void login(int loginType, int identityType, String corpId, String corpName,
                   String userName, String password, String captcha);
    }
}
