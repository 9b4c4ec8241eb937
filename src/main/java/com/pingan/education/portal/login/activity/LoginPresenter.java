/*
 * Runs a login on behalf of a LoginContract.View. It shows loading, builds a Login request from
 * the form values, and reports the outcome to the view exactly once through onLoginComp.
 */
package com.pingan.education.portal.login.activity;

import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.portal.PortalManager;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;

public class LoginPresenter implements LoginContract.Presenter {

    private static final String TAG = "tag_portal" + LoginPresenter.class.getSimpleName();

    private LoginContract.View mView;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void login(int loginType, int identityType, String corpId, String corpName,
                      String userName, String password, String captcha) {
        if (mView != null) {
            mView.showLoading();
        }
        int[] loginFrom;
        // An identityType of 2 sends loginFrom {2}; any other value, for example 0 or 1, sends
        // {1}.
        if(identityType == 2){
            loginFrom = new int[] {2};
        } else{
            loginFrom = new int[] {1};
        }
        // Only captcha, corpId, corpName, loginFrom, loginType, password and userName are filled
        // in; every other constructor slot is null.
        UserCenter.login(new Login(null, null, null,
                null, captcha, corpId, corpName, loginFrom, loginType, password, null, userName))
                .subscribe(new ApiSubscriber<Login.LoginEntity>() {
            @Override
            public void onNext(Login.LoginEntity entity) {
                if (mView != null) {
                    // A success always passes true with the received entity and false for the
                    // network flag.
                    mView.onLoginComp(true, entity, false);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView != null) {
                    // A failure passes a null entity together with whether PortalManager
                    // classifies the error as a network error.
                    mView.onLoginComp(false, null,
                            PortalManager.getInstance().isNetworkError(t));
                }
            }
        });
    }

    @Override
    public void destroy() {
        mView = null;
    }
}
