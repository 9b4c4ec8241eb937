/*
 * Sign-in of a school account (teacher or student). A tab bar switches between AccountLoginFragment
 * (school, account, password, and a captcha after a failed attempt) and SmsCodeFragment (phone and
 * SMS code); each fragment reports whether its fields are complete, which enables the login button.
 * LoginPresenter signs in; on success the profile is fetched and the home of the signed-in
 * identity opens. The identity switch goes back to identity selection, and "forgot password" opens
 * the reset by SMS.
 */
package com.pingan.education.portal.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.LoginEvent;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.PortalManager;
import com.pingan.education.portal.R;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.portal.login.fragment.AccountLoginFragment;
import com.pingan.education.portal.password.activity.PwResetActivity;
import com.pingan.education.portal.smscode.fragment.SmsCodeContract;
import com.pingan.education.portal.smscode.fragment.SmsCodeFragment;
import com.pingan.education.portal.userinfo.UserInfoConstract;
import com.pingan.education.portal.userinfo.UserInfoPresenter;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.tabbar.CommonTabBar;
import com.pingan.education.ui.utils.StatusBarUtils;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;
import com.pingan.education.user.data.api.SmsCodeGet;
import com.pingan.education.user.data.entity.LoginInfo;

/**
 * Description ：用户登录页面（老师、学生）
 */
@Route(path = "/portal/login/activity/LoginActivity")
public class LoginActivity extends BaseActivity implements LoginContract.View, UserInfoConstract.View {

    private static final String TAG = "tag_portal" + LoginActivity.class.getSimpleName();

    /**
     * Tab bar positions. showTab uses them to pick the visible fragment, and updateLoginBtn uses
     * them to choose which stored enable state applies.
     */
    private static final int TAB_ACCOUNT = 0;
    private static final int TAB_SMS_CODE = 1;

    /**
     * initialize and the keyboard listener use these views, so they must already be bound when
     * onCreate calls initialize.
     */
    LinearLayout mLoginRl;
    ImageView mLogoIv;
    CommonTabBar mTabBar;
    TextView mLoginTbtn;
    TextView mIdenSwitchTbtn;

    private LoginPresenter mPresenter;
    private AccountLoginFragment mAccountLoginFragment;
    private SmsCodeFragment mSmsCodeFragment;
    /**
     * Starts on the account tab, matching initFragments, which hides the SMS fragment at first.
     */
    private int mCurrentTab = TAB_ACCOUNT;
    /**
     * Last state each fragment reported, so switching tabs shows the right button state at once.
     */
    private boolean mIsAccountEnable;
    private boolean mIsSmsCodeEnable;
    /**
     * Screen height in pixels, read once in initialize; each fragment's getScrollHeight uses it to
     * work out how far the form must scroll.
     */
    private int mScreenHeight;
    /**
     * Total distance scrollFocusVisible has scrolled since the keyboard last opened. A value above
     * 0 tells the keyboard listener it must scroll back to the top.
     */
    private int mScrollAllHeight = 0;
    /**
     * From the sign-in answer, passed to the home, which opens the new-password page.
     */
    private boolean mNeedUpdatePassword;

    /**
     * Sign-in screen closes once the home (or identity selection) has opened.
     */
    private NavigationCallback mCallBack = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
            LoginActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ELog.i(TAG, "onCreate()..., from = " + getIntent().getStringExtra("from"));
        StatusBarUtils.setLightMode(this);
        // Runs after the base onCreate has set up the screen, because initialize reaches into the
        // bound views.
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.portal_login_activity;
    }

    private void initialize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel height of the default display. Each fragment's getScrollHeight takes it as input.
        mScreenHeight = dm.heightPixels;

        mPresenter = new LoginPresenter(this);
        // The presenter is created and initialized before the fragments, so a sign-in can start as
        // soon as the button is enabled.
        mPresenter.init();
        initFragments();
        // Stays disabled until the visible fragment reports complete fields through updateBtn.
        mLoginTbtn.setEnabled(false);
        mTabBar.setOnTabListener(new CommonTabBar.OnTabListener() {
            @Override
            public void onTabClick(int position) {
                showTab(position);
            }
        });
        // Registered last, because the keyboard listener calls into both fragments created in
        // initFragments.
        keepLoginBtnNotOver();
    }

    private void initFragments() {
        // The last sign-in prefills the form: school and account for an account sign-in, the
        // phone for an SMS one.
        LoginInfo lastLogin = UserCenter.getLoginInfo();

        mAccountLoginFragment = new AccountLoginFragment();
        // Prefills only after an account sign-in that had a school; otherwise the account form
        // starts empty. The phone prefill of the SMS fragment applies in every case.
        if (lastLogin.getLoginType() == Login.LOGIN_TYPE_ACCOUNT && lastLogin.getCorpId() != null) {
            mAccountLoginFragment.setCorpId(lastLogin.getCorpId());
            mAccountLoginFragment.setCorpName(lastLogin.getCorpName());
            mAccountLoginFragment.setUserName(lastLogin.getPersonCode());
        }
        // The fragment reports here whether its fields are complete. The flag is stored even while
        // this fragment is hidden, so a later tab switch shows the right button state.
        mAccountLoginFragment.setLoginBtnUpdateListener(new SmsCodeContract.BtnUpdateListener() {
            @Override
            public void updateBtn(boolean isEnable) {
                mIsAccountEnable = isEnable;
                updateLoginBtn();
            }

            @Override
            public void scroll(int height) {
                // The height argument is ignored; the fragment computes the scroll distance from
                // the screen height instead.
                scrollFocusVisible(mAccountLoginFragment.getScrollHeight(mScreenHeight));
            }
        });

        mSmsCodeFragment = new SmsCodeFragment();
        // Marks the SMS code requested by this fragment as a sign-in code.
        mSmsCodeFragment.setType(SmsCodeGet.TYPE_SMS_CODE_LOG_IN);
        mSmsCodeFragment.setPhoneNumInit(lastLogin.getPhoneNum());
        mSmsCodeFragment.setLoginBtnUpdateListener(new SmsCodeContract.BtnUpdateListener() {
            @Override
            public void updateBtn(boolean isEnable) {
                mIsSmsCodeEnable = isEnable;
                updateLoginBtn();
            }

            @Override
            public void scroll(int height) {
                scrollFocusVisible(mSmsCodeFragment.getScrollHeight(mScreenHeight));
            }
        });

        // Both fragments are added once and afterwards only hidden or shown, so text typed in one
        // survives a switch to the other tab.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_login_content, mAccountLoginFragment);
        ft.add(R.id.fl_login_content, mSmsCodeFragment);
        ft.hide(mSmsCodeFragment);
        ft.commit();
    }

    private void showTab(int position) {
        ELog.i(TAG, "showTab(), position = " + position);
        // Set before updateLoginBtn, so the button follows the fragment that is about to show.
        mCurrentTab = position;
        // Hiding the keyboard reaches the keyboard listener with height 0, which scrolls the form
        // back to the top if it was scrolled.
        KeyboardUtils.hideSoftInput(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (position == TAB_SMS_CODE) {
            ft.hide(mAccountLoginFragment).show(mSmsCodeFragment);
        } else {
            ft.hide(mSmsCodeFragment).show(mAccountLoginFragment);
        }
        ft.commit();
        updateLoginBtn();
    }

    private void updateLoginBtn() {
        mLoginTbtn.setEnabled(mCurrentTab == TAB_SMS_CODE ? mIsSmsCodeEnable : mIsAccountEnable);
    }

    /**
     * On the account tab it returns the fragment's own answer; on the SMS tab it returns false.
     * The keyboard is hidden in either case.
     */
    public boolean onTouch() {
        KeyboardUtils.hideSoftInput(this);
        // A tap outside the school list may pick its only match.
        if (mCurrentTab == TAB_ACCOUNT) {
            return mAccountLoginFragment.onOutSideTouch();
        }
        return false;
    }

    /**
     * One handler serves the login, identity-switch and forgot-password buttons, told apart by
     * view id.
     */
    public void onLoginBtnClick(View view) {
        int id = view.getId();
        if (id == R.id.tbtn_login) {
            KeyboardUtils.hideSoftInput(this);
            // The identity chosen on identity selection: 1 for a school account, 2 for a parent.
            // It is sent with either sign-in type.
            int identity = PortalRepository.getInstance().getLocalDataSource().getPortalPreference().getLoginIdentity();
            if (mCurrentTab == TAB_SMS_CODE) {
                // An SMS sign-in passes the phone and code in the account and password slots, with
                // no school and no captcha.
                mPresenter.login(Login.LOGIN_TYPE_SMS_CODE, identity, null, null,
                        mSmsCodeFragment.getPhoneNum(), mSmsCodeFragment.getSMSCode(), null);
            } else {
                mPresenter.login(Login.LOGIN_TYPE_ACCOUNT, identity,
                        mAccountLoginFragment.getCorpId(), mAccountLoginFragment.getCorpName(),
                        mAccountLoginFragment.getUserName(), mAccountLoginFragment.getPassword(),
                        mAccountLoginFragment.getCaptcha());
            }
        } else if (id == R.id.tbtn_switch_identity) {
            // Goes back to identity selection; mCallBack closes this screen once that page has
            // opened.
            ARouter.getInstance().build("/portal/idensel/activity/IdentitySelActivity")
                    .withString("from", "/portal/login/activity/LoginActivity").navigation(this, mCallBack);
        } else if (id == R.id.tbtn_forget_password) {
            startActivity(new Intent(this, PwResetActivity.class));
        }
    }

    /**
     * Long press on the logo shows which server environment and version this build uses.
     */
    public boolean onLongClick() {
        toastMessage(AppConfig.CONFIG_TAG + " " + AppUtils.getAppVersionName(), Toast.LENGTH_LONG);
        return true;
    }

    @Override
    public void onLoginComp(boolean isSuc, Login.LoginEntity entity, boolean isNetworkError) {
        ELog.i(TAG, "onLoginComp(), isSuc = " + isSuc + ", isNetworkError = " + isNetworkError);
        // On success, the loading indicator stays up until the profile answer arrives in
        // onGetUserInfoComp.
        if (isSuc) {
            // Loading stays up until the profile is in.
            mNeedUpdatePassword = entity != null && entity.isNeedUpdatePassword();
            // The answer comes to onGetUserInfoComp, which reads mNeedUpdatePassword, so the flag
            // must be set before this call.
            new UserInfoPresenter(this).getUserInfo();
            return;
        }
        // Every failure ends the loading here. Then a network error, an SMS failure and an account
        // failure each show their own message.
        hideLoading();
        if (isNetworkError) {
            toastMessage(R.string.network_error_of_client, Toast.LENGTH_SHORT);
        } else if (mCurrentTab == TAB_SMS_CODE) {
            toastMessage(R.string.portal_login_failed_sms_code, Toast.LENGTH_SHORT);
        } else {
            // A failed account sign-in asks for the captcha from then on.
            mAccountLoginFragment.isNeedShowCaptLayout();
            toastMessage(R.string.portal_login_failed_account, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onGetUserInfoComp(boolean result) {
        ELog.i(TAG, "onGetUserInfoComp(), result = " + result);
        hideLoading();
        // A failed profile fetch keeps the user on this screen with the form as it was.
        if (!result) {
            toastMessage(R.string.login_unknown_trouble, Toast.LENGTH_SHORT);
            return;
        }
        // The flag is stored in PortalManager and also passed as the is_new_pw extra; the home
        // pages read the extra to open the new-password page.
        PortalManager.getInstance().setIsNewPw(mNeedUpdatePassword);
        // The login event is posted before navigation, so other modules hear of the sign-in before
        // the home opens.
        AppEventManager.getInstance().postLoginEvent(new LoginEvent(LoginEvent.LOGIN));
        // 0 老师主页；学生（1）与家长（2）主页
        String homePath = UserCenter.getLoginInfo().getIdentity() == Login.IDENTITY_TEACHER
                ? "/portal/homepage/activity/HomePageTeacherActivity"
                : "/portal/homepage/activity/HomePageStudentActivity";
        // Opens the chosen home and passes the password flag as an extra; mCallBack finishes this
        // screen on arrival.
        ARouter.getInstance().build(homePath)
                .withBoolean("is_new_pw", mNeedUpdatePassword)
                .withString("from", "/portal/login/activity/LoginActivity")
                .navigation(this, mCallBack);
    }

    /**
     * Scrolls the form up when the keyboard would cover the focused field, and back down when the
     * keyboard closes.
     */
    private void keepLoginBtnNotOver() {
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Both fragments get the keyboard height, since either one may be shown next.
                mAccountLoginFragment.setKeyHeight(height);
                mSmsCodeFragment.setKeyHeight(height);
                // A height of 0 means the keyboard closed. The form returns to the top only if it
                // had been scrolled.
                if (height == 0) {
                    if (mScrollAllHeight > 0) {
                        mLoginRl.scrollTo(0, 0);
                    }
                } else {
                    // Keyboard opened or resized: back to the top before the total restarts.
                    if (mScrollAllHeight > 0) {
                        mLoginRl.scrollTo(0, 0);
                    }
                    // The total restarts at 0, then grows by the scroll the current tab's fragment
                    // asks for.
                    mScrollAllHeight = 0;
                    scrollFocusVisible(mCurrentTab == TAB_SMS_CODE
                            ? mSmsCodeFragment.getScrollHeight(mScreenHeight)
                            : mAccountLoginFragment.getScrollHeight(mScreenHeight));
                }
            }
        });
    }

    private void scrollFocusVisible(int scrollH) {
        // Scrolls only by positive amounts and adds each to the total; zero or a negative amount
        // leaves the form as it is. For example, calls of 120 and 80 give a total of 200, and the
        // next keyboard change scrolls back to 0.
        if (scrollH > 0) {
            mLoginRl.scrollBy(0, scrollH);
            mScrollAllHeight += scrollH;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the keyboard listener before teardown, so it no longer calls into this screen's
        // fragments.
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        super.onDestroy();
        ELog.i(TAG, "onDestroy()...");
        // This guard covers a teardown that happens before initialize created the presenter.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
