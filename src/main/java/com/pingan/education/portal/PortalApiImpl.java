/*
 * Portal module's reply to app lifecycle events; most hooks are empty. Application creation gives
 * PortalManager the application context. Going to the foreground while logged in refreshes the
 * token and user info, and afterwards opens the new-password page on the top activity if the
 * manager's flag asks for it. Logout and new-message calls are passed to PortalManager and
 * MessageManager.
 */
package com.pingan.education.portal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.homepage.MessageManager;
import com.pingan.education.portal.password.activity.PwNewActivity;
import com.pingan.education.portal.token.TokenRefreshPresenter;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.LoginInfo;

import io.reactivex.observers.DisposableObserver;

public class PortalApiImpl implements PortalApi {
    private static final String TAG = PortalManager.PUBLIC_TAG + PortalApiImpl.class.getSimpleName();

    @Override
    public void onUserInfoRefresh() {
    }

    @Override
    public void onApplicationCreate(Application application) {
        // Application context rather than the Application itself, so the singleton holds no
        // narrower reference.
        PortalManager.getInstance().init(application.getApplicationContext());
    }

    @Override
    public void onLoadingPageOpened() {
    }

    @Override
    public void onMainPageOpened() {

    }

    @Override
    public void onAppForeground() {
        boolean isLogin, isNullInfo;

        LoginInfo loginInfo = UserCenter.getLoginInfo();
        isNullInfo = loginInfo == null;
        // The null check comes first, so a missing login record counts as logged out and nothing
        // is refreshed.
        isLogin = loginInfo != null && loginInfo.isLogin();
        ELog.i(TAG, "loginInfo == null ? " + isNullInfo + ", isLogin = " + isLogin);
        if(isLogin) {
            new TokenRefreshPresenter().refreshTokenAndInfo(false)
                    .subscribe(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            // The flag is cleared only when a live activity can start the page; if
                            // none is there, the flag stays set and the next foreground refresh
                            // tries again.
                            if (PortalManager.getInstance().isNewPw()) {
                                Activity activity = ActivityUtils.getTopActivity();
                                if (activity != null && !activity.isFinishing()) {
                                    PortalManager.getInstance().setIsNewPw(false);
                                    Intent intent = new Intent(activity, PwNewActivity.class);
                                    activity.startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onAppBackground() {

    }

    @Override
    public void logout(boolean isNeedJudge) {
        LoginInfo loginInfo = UserCenter.getLoginInfo();
        // PortalManager.logout checks the same login state again before it acts.
        if (loginInfo != null && loginInfo.isLogin()) {
            PortalManager.getInstance().logout(isNeedJudge);
        }
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onKickOut() {

    }

    @Override
    public void onReceiveNewMsg(){
        MessageManager.getInstance().notifyReceiveNewMessage();
    }

    @Override
    public void onLogout() {

    }
}
