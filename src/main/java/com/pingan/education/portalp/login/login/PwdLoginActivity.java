/*
 * Password login screen for a phone number. It prefills the number from the last successful stored
 * login, formats typed input into 3-4-4 groups, and enables login only when the SMS presenter
 * accepts the number and a password is present. initialize runs initData, initPresenter, an
 * upgrade query and initView in that order, so both presenters exist before any text-change
 * handler calls upDateBtn. The login tap passes the space-free number, the password and the
 * trimmed picture code to LoginPresenter. Captcha images come back through updateCaptCha and are
 * loaded without caching.
 */
package com.pingan.education.portalp.login.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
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
import com.pingan.education.portal.login.activity.LoginContract;
import com.pingan.education.portal.login.activity.LoginPresenter;
import com.pingan.education.portal.smscode.fragment.SmsCodeContract;
import com.pingan.education.portal.smscode.fragment.SmsCodePresenter;
import com.pingan.education.portal.userinfo.UserInfoConstract;
import com.pingan.education.portal.userinfo.UserInfoPresenter;
import com.pingan.education.portalp.login.smscode.LoginSmsCodeActivity;
import com.pingan.education.portalp.password.firstlogin.LoginResetPwdActivity;
import com.pingan.education.portalp.password.forget.ForgetPasswordActivity;
import com.pingan.education.portalp.register.stepone.RegisterActivity;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.upgrade.UpgradeManager;
import com.pingan.education.upgrade.activity.AppUpgradeContract;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;
import com.pingan.education.user.data.entity.LoginInfo;

import java.util.List;

/**
 * Acts as the view for four contracts: captcha and SMS callbacks, login callbacks, upgrade
 * callbacks and the profile refresh. The SMS completion callback takes no action here; a sign-in
 * goes on as on the SMS sign-in screen.
 */
public class PwdLoginActivity extends BaseActivity implements SmsCodeContract.View, LoginContract.View ,AppUpgradeContract.View, UserInfoConstract.View {
    private static final String TAG = PwdLoginActivity.class.getSimpleName();

    @BindView(R2.id.btn_register)
    Button mBtnRegister;
    @BindView(R2.id.btn_forget_pwd)
    Button mBtnForgetPwd;
    @BindView(R2.id.iv_custom_tb_left)
    ImageButton mIbLeft;
    @BindView(R2.id.iv_clear)
    ImageView mIvClear;
    @BindView(R2.id.et_phone)
    SpEditText mEtPhone;
    @BindView(R2.id.et_pw_old)
    SpEditText mEtPwd;
    @BindView(R2.id.btn_login)
    Button mBtnLogin;
    @BindView(R2.id.et_pic_code)
    SpEditText mEtPicCode;
    @BindView(R2.id.iv_captcha)
    ImageView mIvPicCode;
    /**
     * Phone number with the display spaces removed, e.g. "138 1234 5678" is kept as "13812345678";
     * it stays null until prefilled or typed.
     */
    private String mPhoneNum;
    /**
     * Password as typed, not trimmed; it stays null until the password field first changes, and
     * upDateBtn treats null as empty, so login stays disabled.
     */
    private String mPwd;

    private LoginContract.Presenter mPresenter;
    /**
     * Set by the text-changed handler and read by the after-change handler of the same edit to
     * tell deletions from insertions.
     */
    private boolean mIsPhoneDel;
    /**
     * Used only for captcha requests and phone-number validation; released in onDestroy.
     */
    private SmsCodePresenter mSmsCodePresenter;
    private boolean mNeedUpdatePassword;
    /**
     * Finishes this activity once an ARouter navigation that uses this callback reaches its
     * target, so the login screen leaves the back stack.
     */
    private NavigationCallback mCallBack = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
            PwdLoginActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.pwdlogin_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initialize created the presenter.
        if (null != mSmsCodePresenter) {
            mSmsCodePresenter.destroy();
        }
    }

    private void initialize() {
        // Order matters: initData fills mPhoneNum for initView, and initPresenter must run before
        // initView because a phone text change fired there reaches upDateBtn, which needs
        // mSmsCodePresenter.
        initData();
        initPresenter();
        UpgradeManager.getInstance().queryAppUpgrade(this,this,true,true);
        initView();
    }

    private void initData() {
        // Queries stored login records with this filter; a null or empty result leaves mPhoneNum
        // null, so the field starts blank.
        List<LoginInfo> loginInfos = UserCenter.getLoginInfoList("where IDENTITY = ?", String.valueOf(2));
        if(!ObjectUtils.isEmpty(loginInfos)) {
            // Only the last record in the list is used, and its number is taken only if that login
            // succeeded.
            LoginInfo login = loginInfos.get(loginInfos.size() - 1);
            if(login.isLoginSucced()) {
                mPhoneNum = login.getPhoneNum();
            }
        }
    }

    private void initView() {
        // Formats the stored digits into 3-4-4 groups, e.g. "13812345678" becomes "138 1234 5678";
        // an empty number gives an empty field.
        String phoneNum = TextUtils.isEmpty(mPhoneNum) ? "" : mPhoneNum.substring(0,3)+" "+ mPhoneNum.substring(3,7)+" "+mPhoneNum.substring(7);
        mEtPhone.setText(phoneNum);
        // Puts the cursor after the last character so typing continues at the end.
        mEtPhone.setSelection(phoneNum.length());
        mIvClear.setVisibility(TextUtils.isEmpty(mPhoneNum)?View.GONE:View.VISIBLE);
        // The initial state needs a prefilled number and a password; upDateBtn recomputes
        // it from number and password on the next edit.
        mBtnLogin.setEnabled(!TextUtils.isEmpty(mPhoneNum) && !TextUtils.isEmpty(mPwd));
    }

    private void initPresenter() {
        mPresenter = new LoginPresenter(this);
        mPresenter.init();
        /**
         * 复用验证码接口
         */
        mSmsCodePresenter = new SmsCodePresenter(this,null,null);
        mSmsCodePresenter.init();
    }


    @OnTextChanged(value = 2131493082, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void phoneTextChanged(CharSequence s, int start, int before, int count) {
        // A deletion removes more characters than it adds, e.g. backspace gives before=1 and
        // count=0.
        if (before > count) {
            mIsPhoneDel = true;
        } else {
            mIsPhoneDel = false;
        }
    }


    @OnTextChanged(value = 2131493082, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void phoneAfterTextChanged(Editable s) {
        SE_login.reportJ0401();
        // Strips every whitespace character, so mPhoneNum stays space-free even after the insert
        // or delete below changes the field.
        mPhoneNum = s.toString().replaceAll("\\s*", "");
        // Typing a fourth or ninth character puts a space before it: "1381" becomes "138 1", and
        // "138 12345" becomes "138 1234 5".
        if (!mIsPhoneDel && (s.length() == 4 || s.length() == 9)) {
            s.insert(s.length() - 1, " ");
        }
        // Deleting back to length 4 or 9 leaves a trailing space, which is removed: "138 1" minus
        // "1" is "138 ", which is trimmed to "138".
        if (mIsPhoneDel && (s.length() == 4 || s.length() == 9)) {
            s.delete(s.length() - 1, s.length());
        }
        // The clear icon shows only while the number has characters.
        mIvClear.setVisibility(TextUtils.isEmpty(mPhoneNum) ? View.GONE : View.VISIBLE);
        upDateBtn();
    }

    @OnTextChanged(value = 2131493086, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void codeAfterTextChanged(Editable s) {
        SE_login.reportJ0401();
        // Stored untrimmed; only emptiness affects the button.
        mPwd = s.toString();
        upDateBtn();
    }

    private void upDateBtn() {
        // Login is enabled only when the SMS presenter accepts the space-free number and the
        // password is non-empty. Both text handlers call this, so an edit to either field
        // re-evaluates it.
        boolean enable = mSmsCodePresenter.isPhoneNumValid(mPhoneNum);
        enable &= !TextUtils.isEmpty(mPwd);
        mBtnLogin.setEnabled(enable);
    }

    @OnClick({R2.id.iv_clear, R2.id.tv_switch_identity, R2.id.btn_login, R2.id.btn_register,
            R2.id.btn_forget_pwd, R2.id.btn_code_login, R2.id.iv_captcha, R2.id.iv_custom_tb_left})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_custom_tb_left) {
            finish();
        } else if (id == R.id.iv_clear) {
            // Clearing the text fires the phone handlers, which empty mPhoneNum, hide the clear
            // icon and disable login.
            mEtPhone.setText("");
        } else if (id == R.id.btn_register) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (id == R.id.btn_forget_pwd) {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
        } else if (id == R.id.tv_switch_identity) {
            // Opens identity selection with the SMS login route as its from value; mCallBack
            // finishes this screen when that navigation arrives. The keyboard is then hidden.
            ARouter.getInstance().build("/portal/idensel/activity/IdentitySelActivity")
                    .withString("from", "/portalp/login/smscode/LoginSmsCodeActivity").navigation(this, mCallBack);
            KeyboardUtils.hideSoftInput(mEtPhone);
        } else if (id == R.id.btn_code_login) {
            startActivity(new Intent(this, LoginSmsCodeActivity.class));
        } else if (id == R.id.btn_login) {
            // The picture code is trimmed and may be empty. It is passed as the last login
            // argument, together with the space-free number and the untrimmed password.
            String mPicCode = mEtPicCode.getText().toString().trim();
            mPresenter.login(Login.LOGIN_TYPE_ACCOUNT, 2, "", "", mPhoneNum, mPwd, mPicCode);
        } else if (id == R.id.iv_captcha) {
            // Requests a new captcha for the current number; the image URL comes back through
            // updateCaptCha.
            mSmsCodePresenter.getCapt(mPhoneNum);
        }
    }

    /**
     * 验证码更新
     *
     * @param captUrl
     */
    @Override
    public void updateCaptCha(String captUrl) {
        // Memory and disk caches are skipped so that a repeated captcha URL is fetched again
        // rather than showing an old image. A failed load shows a network-trouble toast and leaves
        // the previous image in place.
        ELog.i(TAG, "updateCaptCha()");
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

    }

    /**
     * 登录完成
     *
     * @param isSucc          是否登录成功
     * @param loginEntity
     * @param isNetworkError 是否是网络错误
     */
    @Override
    public void onLoginComp(boolean isSucc, Login.LoginEntity loginEntity, boolean isNetworkError) {
        // As on the SMS sign-in: keep the password flag, leave just-look, fetch the profile.
        if (isSucc) {
            mNeedUpdatePassword = loginEntity.isNeedUpdatePassword();
            PortalRepository.getInstance().getLocalDataSource().getPortalPreference().setKeyJustLook(false);
            new UserInfoPresenter(this).getUserInfo();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onGetUserInfoComp(boolean isSucc) {
        hideLoading();
        if (isSucc && mNeedUpdatePassword) {
            startActivity(new Intent(this, LoginResetPwdActivity.class).putExtra("childrenSize", UserCenter.getChildrenInfo().size()));
        } else if (isSucc) {
            AppEventManager.getInstance().postLoginEvent(new LoginEvent(LoginEvent.LOGIN));
            ARouter.getInstance().build("/portal/homepage/activity/HomePageStudentActivity").withString("from", "/portalp/login/activity/SmsCodeActivity").navigation(this, mCallBack);
        }
    }

    /**
     * The upgrade query in initialize reports its result here; no action is taken on it.
     */
    @Override
    public void onGetAppUpgradeComp(boolean isSucc, int upgradeType) {
    }
}
