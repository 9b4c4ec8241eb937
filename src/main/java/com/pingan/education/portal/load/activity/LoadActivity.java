/*
 * Runs the app's startup screen. When it is only reopened into an existing task it closes at once;
 * otherwise it shows a loading layout and starts a token refresh (only when a saved login exists)
 * alongside a copy of H5 assets. When both streams finish, or one fails, it goes either to a home
 * page chosen by mIdentity or to a login flow chosen by the stored login identity. Every route
 * uses the shared mCallBack, so this screen closes and the upgrade check starts only once the
 * target page has been reached.
 */
package com.pingan.education.portal.load.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.AppStateEvent;
import com.pingan.education.core.log.ELog;
import com.pingan.education.h5.H5Presenter;
import com.pingan.education.portal.PortalManager;
import com.pingan.education.portal.R;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.portal.token.TokenRefreshPresenter;
import com.pingan.education.upgrade.UpgradeManager;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;
import com.pingan.education.user.data.entity.LoginInfo;
import com.trello.rxlifecycle3.components.RxActivity;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * Description ：Loading 页面, 查询更新，启动验证流程
 */
@Route(
        name = "Loading页面",
        path = "/portal/load/activity/LoadActivity"
)
public class LoadActivity extends RxActivity {

    private static final String TAG = "tag_portal" + LoadActivity.class.getSimpleName();

    /**
     * Picks the home page in gotoHomePage. It stays -1 until it is set from the saved login in
     * appStartProcess or by the visitor branch of gotoLoginPage.
     */
    private int mIdentity = -1;

    /**
     * Shared by every navigation here. Only arrival is handled, so this activity finishes and the
     * upgrade query runs only after the target page has opened.
     */
    private NavigationCallback mCallBack = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
            LoadActivity.this.finish();
            // 查询应用更新
            UpgradeManager.getInstance().queryPgyerUpgrade();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();

        // Posted after initialize(), so it is sent even when initialize() has already finished the
        // activity.
        AppEventManager.getInstance().postAppStateEvent(new AppStateEvent(AppStateEvent.LOADING_OPEN));
    }

    /**
     * 初始化页面
     */
    private void initialize() {
        ELog.i(TAG, "initialize()...");
        // 已有任务被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            // Returning before setContentView starts no refresh, no copy and no route for this
            // launch.
            return;
        }
        setContentView(R.layout.login_load_activity);

        // 应用启动流程
        appStartProcess();
    }

    /**
     * 应用启动流程：
     * 1、检测是否已经登录
     * 2、登录则刷新Token
     * 3、同时进行 H5 资源拷贝，两者都结束后跳转页面
     */
    private void appStartProcess() {
        LoginInfo loginInfo = UserCenter.getLoginInfo();
        // A null LoginInfo counts as logged out, so the token refresh is skipped and the flow
        // always ends on a login route.
        final boolean isLogin = loginInfo != null && loginInfo.isLogin();

        ELog.i(TAG, "loginInfo == null ? " + (loginInfo == null) + ", isLogin = " + isLogin);

        // 已经登录则刷新Token
        Observable<Boolean> tokenRefreshObs;
        if (isLogin) {
            // 登录 Token 刷新
            mIdentity = loginInfo.getIdentity();
            TokenRefreshPresenter pres = new TokenRefreshPresenter();
            tokenRefreshObs = pres.refreshTokenAndInfo(true);
        } else {
            // Emits one true value and completes at once, so the merge effectively waits only on
            // the asset copy.
            tokenRefreshObs = Observable.just(true);
        }
        // 拷贝H5
        H5Presenter h5Presenter = new H5Presenter();
        Observable<Boolean> copyAssetsObservable = h5Presenter.getCopyAssetsObservable(
                150, getApplicationContext(), false);

        // mergeArray subscribes to both streams together. onComplete fires only after both have
        // completed, while the first error from either stream ends the merge and goes to onError
        // instead.
        Observable.mergeArray(tokenRefreshObs, copyAssetsObservable)
                .subscribe(new DisposableObserver<Boolean>() {
                    // The emitted Booleans are ignored; only the way the streams end decides the
                    // route.
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 非网络异常则重新登录，网络异常时已登录用户仍进入首页
                        if (!PortalManager.getInstance().isNetworkError(e)) {
                            gotoLoginPage();
                        } else {
                            if (isLogin) {
                                gotoHomePage();
                            } else {
                                gotoLoginPage();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isLogin) {
                            gotoHomePage();
                        } else {
                            gotoLoginPage();
                        }
                    }
                });
    }

    /**
     * 去到登录页面, 有如下两种情况可以到登录页面：
     * 1、未登录，然后到登录页面进行登录
     * 2、登录状态过期，重新登录
     */
    private void gotoLoginPage() {
        ELog.i(TAG, "gotoLoginPage()");
        // Reads the identity saved in the portal preferences, not mIdentity. A value of 2 leads to
        // the visitor check, 1 to the student or teacher login page, and any other value to
        // identity selection.
        int identity = PortalRepository.getInstance().getLocalDataSource().getPortalPreference()
                .getLoginIdentity();

        if (identity == 2) {
            // 游客身份，游客登录状态，直接到主页
            boolean isJustLook = PortalRepository.getInstance().getLocalDataSource()
                    .getPortalPreference().isJustLook();
            if (isJustLook) {
                // Set before gotoHomePage so that its switch takes the IDENTITY_PARENT case and
                // opens the student home page.
                mIdentity = Login.IDENTITY_PARENT;
                gotoHomePage();
            } else {
                // Each route passes this screen's path as "from" and passes mCallBack, so arrival
                // finishes this activity.
                ARouter.getInstance().build("/portalp/login/smscode/LoginSmsCodeActivity").withString("from",
                        "/portal/load/activity/LoadActivity").navigation(this, mCallBack);
            }
        } else if (identity == 1) {
            // 用户登录页面（学生，老师）
            ARouter.getInstance().build("/portal/login/activity/LoginActivity").withString("from",
                    "/portal/load/activity/LoadActivity").navigation(this, mCallBack);
        } else {
            // 身份选择页面
            ARouter.getInstance().build("/portal/idensel/activity/IdentitySelActivity").withString("from",
                    "/portal/load/activity/LoadActivity").navigation(this, mCallBack);
        }
    }

    /**
     * 去到首页
     */
    private void gotoHomePage() {
        ELog.i(TAG, "gotoHomePage(), mIdentity = " + mIdentity);
        // 0 opens the teacher home page, and 1 and 2 open the student home page, each carrying
        // PortalManager's isNewPw flag. Any other value, including the initial -1, matches no
        // case, so nothing is navigated and this screen stays open.
        switch (mIdentity) {
            case Login.IDENTITY_TEACHER:
                ARouter.getInstance().build("/portal/homepage/activity/HomePageTeacherActivity").withBoolean(
                        "is_new_pw", PortalManager.getInstance().isNewPw()).
                        withString("from", "/portal/load/activity/LoadActivity").navigation(this, mCallBack);
                break;
            case Login.IDENTITY_STUDENT:
                ARouter.getInstance().build("/portal/homepage/activity/HomePageStudentActivity").withBoolean(
                        "is_new_pw", PortalManager.getInstance().isNewPw()).
                        withString("from", "/portal/load/activity/LoadActivity").navigation(this, mCallBack);
                break;
            case Login.IDENTITY_PARENT:
                ARouter.getInstance().build("/portal/homepage/activity/HomePageStudentActivity").withBoolean(
                        "is_new_pw", PortalManager.getInstance().isNewPw()).
                        withString("from", "/portal/load/activity/LoadActivity").navigation(this, mCallBack);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ELog.i(TAG, "onDestroy()...");
    }

}
