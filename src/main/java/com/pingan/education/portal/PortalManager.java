/*
 * Process-wide singleton for the portal module. It keeps the application context given at startup,
 * a logout presenter created on the first real logout, and the flag that asks for the new-password
 * page after login. It also sorts network failures from other errors and shows the server shutdown
 * dialog no more than once per process.
 */
package com.pingan.education.portal;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.pingan.education.core.http.core.exception.ConnectionException;
import com.pingan.education.portal.logout.LogoutPresenter;
import com.pingan.education.upgrade.view.BgUpgradeDialog;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.LoginInfo;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class PortalManager {
    public static final String PUBLIC_TAG = "tag_portal";

    private static final String TAG = PUBLIC_TAG + PortalManager.class.getSimpleName();
    /**
     * Created lazily by getInstance and never reset.
     */
    private static PortalManager sPortalManager;
    private Context mAppContext;
    private LogoutPresenter mLogoutPresenter;
    /**
     * Static rather than per-instance, so once set it holds for the life of the process.
     */
    private static boolean sHasShown;
    private boolean isNewPw = false;    // 登录后是否需要跳转修改密码页面

    public static PortalManager getInstance() {
        // The lock is taken on every call, not only on first creation.
        synchronized (PortalManager.class) {
            if (sPortalManager == null) {
                sPortalManager = new PortalManager();
            }
        }

        return sPortalManager;
    }

    public void init(Context appContext) {
        mAppContext = appContext;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * Only these three types count as network errors; subclasses count too because of instanceof.
     */
    public boolean isNetworkError(Throwable e) {
        return e instanceof ConnectionException ||
               e instanceof SocketTimeoutException ||
               e instanceof UnknownHostException;
    }

    public void logout(boolean isNeedJudge) {
        LoginInfo loginInfo = UserCenter.getLoginInfo();
        if (loginInfo != null && loginInfo.isLogin()) {
            // Created on the first logout while logged in and reused afterwards, so destoryDialog
            // reaches the same presenter.
            if (mLogoutPresenter == null) {
                mLogoutPresenter = new LogoutPresenter();
            }
            mLogoutPresenter.logout(isNeedJudge);
        }
    }

    public void showServerShutDownDialog(String msg) {

        if (sHasShown) {
            return;
        }

        // Set before checking for an activity: if no live activity is on top, this message is
        // never shown and later calls return at once.
        sHasShown = true;

        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null && !topActivity.isFinishing()) {
            BgUpgradeDialog function = new BgUpgradeDialog(topActivity);
            function.setCheckBoxVisible(false);
            function.setContentText(msg);
            function.show();
        }

    }

    public void destoryDialog() {
        // Does nothing if no logout has ever created the presenter.
        if (mLogoutPresenter != null) {
            mLogoutPresenter.dismissDialog();
        }
    }

    public boolean isNewPw() {
        return isNewPw;
    }

    public void setIsNewPw(boolean isNewPw) {
        this.isNewPw = isNewPw;
    }

}
