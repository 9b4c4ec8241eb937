/*
 * Pairs the operations the SMS-login screen asks for with the callbacks it gets back.
 * LoginSmsCodeActivity calls getCapt, getSmsCode and login on the Presenter, and implements View
 * to show a captcha image URL, react to the SMS send result and act on the login result with its
 * LoginEntity.
 */
package com.pingan.education.portalp.login.smscode;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.user.data.api.Login;

public interface LoginSmsCodeContract {
    /**
     * init and destroy come from BasePresenter; the activity calls init right after construction
     * and destroy in onDestroy.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取短信验证码
         * @param type 类型
         * @param phoneNum 手机号码
         * @param captVerify 图形验证码
         */
        void getSmsCode(int type, String phoneNum, String captVerify);

        /**
         * 获取短信验证码
         * @param type 类型
         * @param phoneNum 手机号码
         */
        void getSmsCode(int type, String phoneNum);

        /**
         * 登录
         * @param phoneNum
         * @param loginType
         * @param identityType
         * @param thirdId
         * @param thirdType
         * @param secret 验证码登录时为短信验证码
         * @param captVerify
         */
        void login(int loginType, int identityType,
                   String thirdId, String thirdType, String phoneNum,
                   String secret, String captVerify);

        /**
         * 校验手机号码
         * @param phoneNum
         * @param developerFlag
         */
        void checkPhone(String phoneNum, boolean developerFlag);

        /**
         * 获取图形验证码
         * @param phoneNum
         */
        void getCapt(String phoneNum);
    }

    /**
     * onLoginComp passes isNetworkError alongside the success flag; the activity branches only on
     * isSucc.
     */
    interface View extends BaseView {

        /**
         * 验证码更新
         *
         */
        void updateCaptCha(String captUrl);

        /**
         * 获取短信验证码完成
         *
         * @param isSucc 是否获取成功
         */
        void onGetSmsCodeComp(boolean isSucc);

        /**
         * 登录完成
         *
         * @param isSucc          是否登录成功
         * @param loginEntity
         * @param isNetworkError 是否是网络错误
         */
        void onLoginComp(boolean isSucc, Login.LoginEntity loginEntity, boolean isNetworkError);
    }
}
