/*
 * Drives SMS-code login for the portal: it checks whether a phone is bound, requests SMS codes
 * with or without an image captcha, builds the captcha image URL and submits the login. Each
 * request is an asynchronous subscription whose callbacks report back to the View. Every SMS
 * request that succeeds, or fails for a reason other than the network, is recorded in the portal
 * preferences, keyed by business type and phone. A counted failure also asks the view to reload
 * the captcha, because a failed send needs a fresh image code.
 */
package com.pingan.education.portalp.login.smscode;

import android.widget.Toast;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.portal.PortalManager;
import com.pingan.education.portal.R;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;

public class LoginSmsCodePresenter implements LoginSmsCodeContract.Presenter {
    private static final String TAG = LoginSmsCodePresenter.class.getSimpleName();
    private final LoginSmsCodeContract.View mView;

    public LoginSmsCodePresenter(LoginSmsCodeContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void checkPhone(String phone, final boolean isShowBind) {

        UserCenter.checkPhone(phone)
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isBinded) {
                        if (mView == null) return;

                        if (isBinded && isShowBind) {
                            mView.toastMessage(R.string.login_login_phone_check_bind, Toast.LENGTH_SHORT);
                        }
                        if (!isBinded && !isShowBind) {
                            mView.toastMessage(R.string.login_login_phone_check_unbind, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    @Override
    public void getSmsCode(int bizType, String phone) {
        UserCenter.getSmsCode(bizType, phone, "")
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isSucc) {
                        // The send is recorded before the view is notified, so the preference is
                        // updated even when the view reference is null.
                        calSmsCodeTimes(bizType, phone);
                        if (mView != null) {
                            mView.onGetSmsCodeComp(true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        boolean isNetworkFailure = PortalManager.getInstance().isNetworkError(t);
                        // A network failure skips the record, the view callback and the captcha
                        // refresh. Only other errors count as a send and report false to the view.
                        if (!isNetworkFailure){
                            calSmsCodeTimes(bizType, phone);
                            if (mView != null) {
                                mView.onGetSmsCodeComp(false);
                                getCapt(phone); // 获取失败需要刷新图形验证码
                            }
                        }

                    }
                });
    }

    @Override
    public void getCapt(String phone) {
        if (mView != null) {
            mView.updateCaptCha(AppConfig.HOST_LOGIN + "/usercenter/captcha/get"
                    + "?userName=" + phone);
        }
    }

    @Override
    public void getSmsCode(int businessType, String phone, String captCha) {
        UserCenter.getSmsCode(businessType, phone, captCha)
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isSucc) {
                        calSmsCodeTimes(businessType, phone);
                        if (mView != null) {
                            mView.onGetSmsCodeComp(true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        boolean isNetworkFailure = PortalManager.getInstance().isNetworkError(t);
                        // Same rule as the other overload: a network failure returns early,
                        // leaving the send record and the current captcha untouched.
                        if (isNetworkFailure) return;

                        calSmsCodeTimes(businessType, phone);
                        if (mView != null) {
                            mView.onGetSmsCodeComp(false);
                            getCapt(phone); // 获取失败需要刷新图形验证码
                        }
                    }
                });
    }

    @Override
    public void login(int loginType, int identityType, String corpId, String corpName, String userName, String password, String captcha) {
        if (mView != null) {
            mView.showLoading();
        }

        int[] loginIdentityList;
        // Only identityType 2 maps to the identity list {2}. Every other value, for example 0 or
        // 3, is sent as {1}.
        if (identityType == 2) {
            loginIdentityList = new int[]{2};
        } else {
            loginIdentityList = new int[]{1};
        }

        UserCenter.login(new Login(null, null, null, null, captcha, corpId, corpName, loginIdentityList, loginType, password, null, userName))
                .subscribe(new ApiSubscriber<Login.LoginEntity>() {
                    @Override
                    public void onNext(Login.LoginEntity entity) {

                        mView.hideLoading();

                        if (mView != null) {
                            mView.onLoginComp(true, entity, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        mView.hideLoading();

                        if (mView != null) {
                            // The network flag lets the view tell a connectivity failure apart
                            // from a rejected login, which arrives with a null entity.
                            boolean isNetworkFailure = PortalManager.getInstance().isNetworkError(t);
                            mView.onLoginComp(false, null, isNetworkFailure);
                        }
                    }
                });
    }

    @Override
    public void destroy() {

    }

    /**
     * 计算发送验证码时间
     */
    private void calSmsCodeTimes(int codeGetType, String phone) {
        PortalRepository.getInstance().getLocalDataSource().getPortalPreference().setSmsCodeTimes(codeGetType, phone);
    }

}
