package com.pingan.education.portal.token;

import com.pingan.education.ui.mvp.BasePresenter;

import io.reactivex.Observable;

/**
 * Contract for the portal token refresh: the presenter refreshes the credential, and the view
 * receives the outcome along with the password-update and login-free flags.
 */
public interface TokenRefreshConstract {

    interface Presenter extends BasePresenter {
        /**
         * 自动刷新、不回调
         */
        void refreshToken();

        /**
         * 刷新凭证+刷新用户信息
         * @param isLoginFree 是否免登录
         */
        Observable<Boolean> refreshTokenAndInfo(boolean isLoginFree);

    }

    interface View {

        /**
         * 刷新token完成
         * @param result 刷新结果
         * @param isNeedUpdatePassword 是否需要更新密码
         * @param isLoginFree 是否免登录
         */
        void onTokenRreshComp(boolean result, boolean isNeedUpdatePassword, boolean isLoginFree);
    }
}
