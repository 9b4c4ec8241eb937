/*
 * Logs the user out either at once or after a confirmation dialog. Afterwards it routes to a login
 * entry screen picked by the stored login identity and finishes activities once that screen is
 * reached. A forced logout calls UserCenter.kickOut and navigates straight away. The normal path
 * shows an EDialog on the top BaseActivity, and navigation follows only a successful
 * UserCenter.logout response. The last built dialog is kept, so a second request while it is
 * showing is ignored and dismissDialog can close it.
 */
package com.pingan.education.portal.logout;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.PortalManager;
import com.pingan.education.portal.R;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.LoginInfo;

public class LogoutPresenter {
    private static final String TAG = "tag_portal" + LogoutPresenter.class.getSimpleName();
    private EDialog mEDialog;

    public void logout(boolean isForce) {
        ELog.i(TAG, "logout(), isForce = " + isForce);
        if (isForce) {
            // Forced logout skips both the dialog and the UserCenter.logout request and goes
            // straight to navigation.
            UserCenter.kickOut();
            doLogout();
        } else {
            // A confirmation dialog that is already on screen blocks a duplicate, so repeated
            // calls do not stack dialogs.
            if (mEDialog != null && mEDialog.isShowing()) {
                return;
            }

            Activity activity = ActivityUtils.getTopActivity();
            // With no top activity, a finishing one, or one that is not a BaseActivity, no dialog
            // is shown and nothing else happens.
            if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
                // The cast gives access to showLoading and hideLoading around the logout request.
                final BaseActivity baseActivity = (BaseActivity) activity;
                EDialog.Builder builder = new EDialog.Builder(activity);
                builder.style(EDialog.Style.STANDARD)
                        .positiveText(R.string.confirm)
                        .onPositive(new EDialog.Callback() {
                            @Override
                            public void onClick() {
                                baseActivity.showLoading();

                                UserCenter.logout().subscribe(new ApiSubscriber<LoginInfo>() {
                                    @Override
                                    public void onNext(LoginInfo loginInfo) {
                                        // Navigation starts before the loading indicator is
                                        // hidden; both happen only after the server answers.
                                        doLogout();
                                        baseActivity.hideLoading();
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        // On error only the loading indicator is hidden; no
                                        // navigation happens, so the user stays on the current
                                        // screen.
                                        baseActivity.hideLoading();
                                    }
                                });
                            }
                        });
                builder.title(R.string.logout_exit_confirm_title);
                builder.negativeText(R.string.cancel);
                builder.onNegative(null);
                mEDialog = builder.build();
                mEDialog.show();

            }
        }
    }

    /**
     * Shared by all three routes: activities are finished only in onArrival, and other navigation
     * outcomes keep NavCallback's default handling.
     */
    private NavigationCallback mCallBack = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
            ActivityUtils.finishAllActivities();
        }
    };

    public void doLogout() {
        ELog.i(TAG, "doLogout()");

        // The application context is used, so navigation does not depend on any particular
        // activity still being alive.
        Context context = PortalManager.getInstance().getAppContext();
        int loginIdentity = PortalRepository.getInstance().getLocalDataSource().getPortalPreference().getLoginIdentity();
        // 按登录身份跳转到对应的登录页
        if (loginIdentity == 2) {
            ARouter.getInstance().build("/portalp/login/smscode/LoginSmsCodeActivity").navigation(context, mCallBack);
        } else if (loginIdentity == 1) {
            ARouter.getInstance().build("/portal/login/activity/LoginActivity").navigation(context, mCallBack);
        } else {
            ARouter.getInstance().build("/portal/idensel/activity/IdentitySelActivity").navigation(context, mCallBack);
        }
    }

    public void dismissDialog() {
        // Does nothing when no dialog has been built. The reference is kept, but logout checks
        // isShowing, so a new dialog can still be shown later.
        if (mEDialog != null) {
            mEDialog.dismiss();
        }
    }
}
