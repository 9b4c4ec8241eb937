/*
 * Contract between a presenter that reloads the logged-in user's info and a view told whether the
 * reload succeeded.
 */
package com.pingan.education.portal.userinfo;

import com.pingan.education.ui.mvp.BasePresenter;

public interface UserInfoConstract {

    interface Presenter extends BasePresenter {

        /**
         * 更新用户登录信息
         */
        void getUserInfo();

    }

    interface View {

        /**
         * 获取用户信息完成
         * @param result 刷新结果
         */
        void onGetUserInfoComp(boolean result);
    }

}
