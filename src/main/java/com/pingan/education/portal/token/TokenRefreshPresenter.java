/*
 * Refreshes the login token through UserCenter in two ways. refreshToken fires the request and
 * ignores the result; only a failure that is not a network error logs the user out.
 * refreshTokenAndInfo returns an Observable that, after a successful refresh, may post a login
 * event, starts a user-info reload, stores the password-update flag in PortalManager and emits
 * true.
 */
package com.pingan.education.portal.token;

import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.LoginEvent;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.PortalManager;
import com.pingan.education.portal.userinfo.UserInfoPresenter;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.TokenRefresh;

import io.reactivex.Observable;

public class TokenRefreshPresenter implements TokenRefreshConstract.Presenter {

    private final static String TAG = "tag_portal" + TokenRefreshPresenter.class.getSimpleName();

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    /**
     * A network failure is ignored so that other requests keep working. Any other error calls
     * PortalManager.logout(true).
     */
    @Override
    public void refreshToken() {

        ELog.i(TAG, "getUserTable()");
        UserCenter.refreshToken().subscribe(new ApiSubscriber<TokenRefresh.Entity>() {
            @Override
            public void onNext(TokenRefresh.Entity entity) {
                if (entity.isNeedUpdatePassword()) {
                }
            }

            @Override
            public void onError(Throwable t) {
                if (PortalManager.getInstance().isNetworkError(t)) {
                    //网络错误，凭证刷新失败，但是不能影响其他请求
                } else {
                    //凭证刷新失败，退出
                    PortalManager.getInstance().logout(true);
                }
            }
        });

    }

    /**
     * The returned Observable only ever emits true. A failed refresh reaches the subscriber as an
     * error, because flatMap does not handle errors. Nothing inside the lambda runs until the
     * Observable is subscribed.
     */
    @Override
    public Observable<Boolean> refreshTokenAndInfo(boolean isLoginFree) {
        ELog.i(TAG, "getUserTable()");
        return UserCenter.refreshToken().toObservable().flatMap(entity -> {
            if (isLoginFree) {
                // LoginEvent.LOGIN is posted only on the login-free path, and only after the token
                // refresh has succeeded.
                AppEventManager.getInstance().postLoginEvent(new LoginEvent(LoginEvent.LOGIN));
            }
            // With a null view, the presenter's callbacks skip reporting, so the reload runs
            // silently. It is not waited on: true is emitted once getUserInfo has subscribed.
            UserInfoPresenter userInfoPresenter = new UserInfoPresenter(null);
            userInfoPresenter.getUserInfo();
            PortalManager.getInstance().setIsNewPw(entity.isNeedUpdatePassword());
            return Observable.just(true);
        });
    }

}
