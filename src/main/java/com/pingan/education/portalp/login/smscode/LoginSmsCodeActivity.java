/*
 * SMS-code login screen. It prefills the number from the last successful stored login, formats
 * input into 3-4-4 groups, requests a picture captcha once 11 characters are entered, and enables
 * login only for a valid mobile number with a six-character code. Sending the SMS code needs the
 * picture code, and a successful send disables the send button for a 60-second countdown. A
 * successful login stores the password-update flag and then fetches user info; only when that
 * completes does the screen move to password reset or the home route. All network work goes
 * through LoginSmsCodeContract.Presenter, which is created after initView.
 */
package com.pingan.education.portalp.login.smscode;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.LoginEvent;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.portal.R2;
import com.pingan.education.portal.SE_login;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.portal.idensel.activity.IdentitySelActivity;
import com.pingan.education.portal.userinfo.UserInfoConstract;
import com.pingan.education.portal.userinfo.UserInfoPresenter;
import com.pingan.education.portalp.login.login.PwdLoginActivity;
import com.pingan.education.portalp.password.firstlogin.LoginResetPwdActivity;
import com.pingan.education.portalp.password.forget.ForgetPasswordActivity;
import com.pingan.education.portalp.register.stepone.RegisterActivity;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.ui.utils.StatusBarUtils;
import com.pingan.education.upgrade.UpgradeManager;
import com.pingan.education.upgrade.activity.AppUpgradeContract;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;
import com.pingan.education.user.data.api.SmsCodeGet;
import com.pingan.education.user.data.entity.LoginInfo;

import java.util.List;

/**
 * Registered with ARouter under this path, which is also the from value this class and
 * PwdLoginActivity pass to identity selection.
 */
@Route(path = "/portalp/login/smscode/LoginSmsCodeActivity")
public class LoginSmsCodeActivity extends BaseActivity implements LoginSmsCodeContract.View, AppUpgradeContract.View, UserInfoConstract.View {
    private static final String TAG = LoginSmsCodeActivity.class.getSimpleName();
    @BindView(R2.id.tv_switch_identity)
    TextView mTvSwitch;
    @BindView(R2.id.btn_register)
    Button mBtnRegister;
    @BindView(R2.id.btn_forget_pwd)
    Button mBtnForgetPwd;
    @BindView(R2.id.iv_clear)
    ImageView mIvClear;
    @BindView(R2.id.et_pic_code)
    SpEditText mEtPicCode;
    @BindView(R2.id.et_phone)
    SpEditText mEtPhone;
    @BindView(R2.id.et_pw_old_a)
    SpEditText mEtCode;
    @BindView(R2.id.tv_get_sms_code)
    TextView mTvGetCode;
    @BindView(R2.id.btn_login)
    Button mBtnLogin;
    @BindView(R2.id.iv_captcha)
    ImageView mIvPicCode;

    /**
     * Copied from the login response in onLoginComp and read in onGetUserInfoComp to choose the
     * next screen.
     */
    private boolean mNeedUpdatePassword;
    /**
     * Trimmed picture code, read when the send-code button is tapped.
     */
    private String mPicCode;
    /**
     * Phone number with the display spaces removed; it stays null until prefilled or typed.
     */
    private String mPhoneNum;
    /**
     * Set untrimmed on each edit of the code field, and trimmed again when login is tapped.
     */
    private String mSmsCode;
    private LoginSmsCodeContract.Presenter mPresenter;
    private boolean mIsPhoneDel; // 是否是删除手机号码的时候
    /**
     * Number of children from UserCenter, passed to the reset-password screen as the childrenSize
     * extra.
     */
    private int childrenSize ;
    /**
     * Tracks whether the countdown runs; updateGetCodeView and onFinish keep it in step.
     */
    private boolean mIsTimerOn = false;
    /**
     * Finishes this screen once an ARouter navigation using this callback arrives; used for
     * identity selection and the home route.
     */
    private NavigationCallback mCallBack = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
            LoginSmsCodeActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightMode(this);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.loginsmscode_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountDownTimer.cancel();
        // The null check covers a destroy that happens before initPresenter ran.
        if (null != mPresenter) {
            mPresenter.destroy();
        }
    }

    private void initialize() {
        // initView runs before initPresenter, so a phone text change fired during initView finds
        // mPresenter null and skips the captcha request.
        initData();
        initView();
        UpgradeManager.getInstance().queryAppUpgrade(this, this, true, true);
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new LoginSmsCodePresenter(this);
        mPresenter.init();
    }

    private void initView() {
        // Uses the same 3-4-4 formatting: "13812345678" shows as "138 1234 5678".
        String phoneNum = TextUtils.isEmpty(mPhoneNum) ? "" : mPhoneNum.substring(0, 3) + " " + mPhoneNum.substring(3, 7) + " " + mPhoneNum.substring(7);
        mEtPhone.setText(phoneNum);
        mEtPhone.setSelection(phoneNum.length());
        mIvClear.setVisibility(TextUtils.isEmpty(mPhoneNum) ? View.GONE : View.VISIBLE);
        // The initial state uses the same rule as upDateBtn, which recomputes it on each edit.
        upDateBtn();
    }

    private void initData() {
        // Uses the last stored login record matching this filter and takes its number only if that
        // login succeeded; a null or empty list leaves the field blank.
        List<LoginInfo> loginInfos = UserCenter.getLoginInfoList("where IDENTITY = ?", String.valueOf(2));
        if (!ObjectUtils.isEmpty(loginInfos)) {
            LoginInfo login = loginInfos.get(loginInfos.size() - 1);
            if (login.isLoginSucced()) {
                mPhoneNum = login.getPhoneNum();
            }
        }
    }

    @OnTextChanged(value = 2131493082, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void phoneTextChanged(CharSequence s, int start, int before, int count) {
        // More characters removed than added marks a deletion, which phoneAfterTextChanged reads
        // for the same edit.
        if (before > count) {
            mIsPhoneDel = true;
        } else {
            mIsPhoneDel = false;
        }
    }


    @OnTextChanged(value = 2131493087, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void codeAfterTextChanged(Editable s) {
        SE_login.reportJ0401();
        // Stored untrimmed, so a leading or trailing space counts toward the six characters
        // checked by upDateBtn.
        mSmsCode = s.toString();
        upDateBtn();
    }

    @OnTextChanged(value = 2131493082, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void phoneAfterTextChanged(Editable s) {
        SE_login.reportJ0401();
        // All whitespace is stripped, so mPhoneNum counts only the entered characters.
        mPhoneNum = s.toString().replaceAll("\\s*", "");
        // Typing the fourth or ninth character inserts a space before it: "1381" becomes "138 1".
        if (!mIsPhoneDel && (s.length() == 4 || s.length() == 9)) {
            s.insert(s.length() - 1, " ");
        }
        // Deleting back to length 4 or 9 drops the trailing space: "138 1" minus "1" is "138 ",
        // which becomes "138".
        if (mIsPhoneDel && (s.length() == 4 || s.length() == 9)) {
            s.delete(s.length() - 1, s.length());
        }
        mIvClear.setVisibility(TextUtils.isEmpty(mPhoneNum) ? View.GONE : View.VISIBLE);
        upDateBtn();
        // Eleven characters trigger a captcha fetch; the null check skips it while the presenter
        // does not yet exist.
        if (mPhoneNum.length() == 11 && null!=mPresenter) {
            mPresenter.getCapt(mPhoneNum);
        }
    }

    private void upDateBtn() {
        // Login is enabled only when the number passes the mobile check and the code is exactly
        // six characters.
        boolean enable = isPhoneNumValid(mPhoneNum);
        enable &= isSMSCodeValid(mSmsCode);
        mBtnLogin.setEnabled(enable);
    }

    /**
     * 验证码更新
     *
     * @param captUrl
     */
    @Override
    public void updateCaptCha(String captUrl) {
        // Caches are skipped so that a repeated captcha URL is fetched again; a failed load shows
        // a network-trouble toast and keeps the old image.
        GlideApp.with(this)
                .load(captUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mIvPicCode.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        toastMessage(getString(R.string.login_capt_network_trouble));
                    }
                });

    }

    /**
     * 获取短信验证码完成
     *
     * @param isSucc 是否获取成功
     */
    @Override
    public void onGetSmsCodeComp(boolean isSucc) {
        // Only success changes the view: the send button is disabled and the countdown starts. A
        // failure leaves the button tappable.
        if (isSucc) {
            updateGetCodeView(false, true);
        }
    }

    @Override
    public void onLoginComp(boolean isSucc, Login.LoginEntity loginEntity, boolean isNetworkError) {
        // On success the password-update flag is kept for onGetUserInfoComp, the just-look
        // preference is cleared and user info is fetched, and loading stays visible until that
        // completes. On failure loading is hidden here.
        if (isSucc) {
            mNeedUpdatePassword = loginEntity.isNeedUpdatePassword();
            PortalRepository.getInstance().getLocalDataSource().getPortalPreference().setKeyJustLook(false);
            UserInfoPresenter userInfoPresenter = new UserInfoPresenter(this);
            userInfoPresenter.getUserInfo();
        } else {
            hideLoading();
        }
    }

    @OnClick({R2.id.iv_clear, R2.id.tv_switch_identity, R2.id.btn_pwd_login, R2.id.tv_get_sms_code, R2.id.btn_login
            , R2.id.btn_register,R2.id.btn_forget_pwd,R2.id.iv_captcha})
    public void onClick(View v) {
        int id = v.getId();
        // Clearing the text fires the phone handlers, which empty mPhoneNum, hide the clear icon
        // and disable login.
        if (id ==  R.id.iv_clear) {
            mEtPhone.setText("");
        } else if (id == R.id.btn_register) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (id == R.id.btn_forget_pwd) {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
        } else if (id == R.id.tv_switch_identity) {
            // Opens identity selection with this screen's route as the from value; mCallBack
            // finishes this screen on arrival. The keyboard is then hidden.
            ARouter.getInstance().build("/portal/idensel/activity/IdentitySelActivity")
                    .withString("from", "/portalp/login/smscode/LoginSmsCodeActivity").navigation(this, mCallBack);
            KeyboardUtils.hideSoftInput(mEtPhone);
        } else if (id == R.id.tv_get_sms_code) {
            // The trimmed picture code is sent with the number, and the result comes back in
            // onGetSmsCodeComp.
            mPicCode = mEtPicCode.getText().toString().trim();
            mPresenter.getSmsCode(SmsCodeGet.TYPE_SMS_CODE_LOG_IN,mPhoneNum,mPicCode);
        } else if (id == R.id.btn_login) {
            // The code is read again and trimmed before login. Per the contract, secret carries
            // the SMS code in code login; the other arguments are passed as given.
            mSmsCode = mEtCode.getText().toString().trim();
            mPresenter.login(Login.LOGIN_TYPE_SMS_CODE,
                    2,
                    null,
                    null,
                    mPhoneNum,
                    mSmsCode,
                    null);
        } else if (id == R.id.iv_captcha) {
            // Tapping the captcha image asks for a fresh one for the current number.
            mPresenter.getCapt(mPhoneNum);
        } else if (id == R.id.btn_pwd_login) {
            startActivity(new Intent(this, PwdLoginActivity.class));
        }
    }

    // isEnable 为 false 时禁用按钮并开始倒计时，为 true 时取消倒计时并恢复获取验证码文案
    public void updateGetCodeView(boolean isEnable, boolean getAgain) {
        // getAgain only chooses the label when re-enabling the button; when disabling it, the
        // countdown text replaces the label every second.
        ELog.i(TAG, "updateGetCodeView(), isEnable = " + isEnable);
        mTvGetCode.setEnabled(isEnable);
        if (isEnable) {
            // Cancelling first stops a pending onFinish from overwriting the label chosen here.
            mCountDownTimer.cancel();
            if (!getAgain) {
                mTvGetCode.setText(R.string.login_login_get_sms_code);
            } else {
                mTvGetCode.setText(R.string.login_login_get_sms_code_again);
            }
            mIsTimerOn = false;
        } else {
            mCountDownTimer.start();
            mIsTimerOn = true;
        }
    }

    /**
     * Counts down 60 seconds in one-second ticks. It is created with the activity, so it exists
     * before any call to updateGetCodeView.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining seconds are truncated: 59500 ms shows 59, and 999 ms shows 0.
            String timer = String.format(getResources().getString(com.pingan.education.portal.R.string.login_login_get_sms_code_timer), (int) (millisUntilFinished / 1000));
            if (null != mTvGetCode) {
                mTvGetCode.setText(timer);
            }
        }

        @Override
        public void onFinish() {
            // Skips the update while the activity is finishing; otherwise the send button is
            // re-enabled with the again label.
            if (!LoginSmsCodeActivity.this.isFinishing()) {
                mTvGetCode.setText(getResources().getString(com.pingan.education.portal.R.string.login_login_get_sms_code_again));
                mTvGetCode.setEnabled(true);
                mIsTimerOn = false;
            }
        }
    };

    @Override
    public void onGetAppUpgradeComp(boolean isSucc, int upgradeType) {
    }

    @Override
    public void onGetUserInfoComp(boolean isSucc) {
        // Loading is hidden for both outcomes; on failure the user stays on this screen.
        hideLoading();
        if(isSucc) {
            if (mNeedUpdatePassword) {
                // The number of children is read from UserCenter and sent as the childrenSize
                // extra; this screen is not finished on this path.
                childrenSize = UserCenter.getChildrenInfo().size();
                Intent intent = new Intent(this, LoginResetPwdActivity.class);
                intent.putExtra("childrenSize",childrenSize);
                startActivity(intent);
            } else {
                // Without a required password change, LoginEvent.LOGIN is posted first, then the home
                // route opens with a from value, and mCallBack finishes this screen when it
                // arrives.
                AppEventManager.getInstance().postLoginEvent(new LoginEvent(LoginEvent.LOGIN));
                ARouter.getInstance().build("/portal/homepage/activity/HomePageStudentActivity").withString("from", "/portalp/login/activity/SmsCodeActivity").navigation(this, mCallBack);
            }
        }
    }

    /**
     * 验证手机号码格式
     *
     * @param phoneNum 手机号码
     * @return 是否有效
     */
    private boolean isPhoneNumValid(String phoneNum) {
        // TextUtils.isEmpty handles null, so an unset number returns false before the regex check.
        return !TextUtils.isEmpty(phoneNum) && RegexUtils.isMobileExact(phoneNum);
    }

    /**
     * 验证发送验证码格式
     *
     * @param smsCode 短信验证码
     * @return 是否为 6 位
     */
    private boolean isSMSCodeValid(String smsCode) {
        // Any six characters pass, e.g. "123456" or "12a456"; null, empty or other lengths fail.
        return !TextUtils.isEmpty(smsCode) && smsCode.length() == 6;
    }
}
