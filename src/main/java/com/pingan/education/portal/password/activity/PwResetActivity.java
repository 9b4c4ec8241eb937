/*
 * Lets the user reset a password: an embedded SmsCodeFragment collects the phone number and SMS
 * code, this activity collects the new password, and the sure button sends all three to
 * PwResetPresenter. The button is enabled only when the fragment reports its inputs ready through
 * updateBtn and the presenter accepts the password, so both the fragment callback and every
 * password edit recompute that state. A soft-keyboard listener scrolls the root layout up by
 * amounts the fragment supplies and back to the top when the keyboard closes. On success it opens
 * PwResetSuccActivity and finishes.
 */
package com.pingan.education.portal.password.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.blankj.utilcode.util.KeyboardUtils;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.portal.smscode.fragment.SmsCodeContract;
import com.pingan.education.portal.smscode.fragment.SmsCodeFragment;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.utils.StatusBarUtils;
import com.pingan.education.user.data.api.SmsCodeGet;

public class PwResetActivity extends BaseActivity implements PwResetContract.View, SmsCodeContract.BtnUpdateListener{
    private static String TAG = "tag_portal" + PwResetActivity.class.getSimpleName();
    @BindView(R.id.ll_pwreset_root)
    LinearLayout mPwResetLl;
    @BindView(R.id.tv_ab_title)
    TextView mAbTitleTv;
    @BindView(R.id.et_password)
    SpEditText mPwEt;
    @BindView(R.id.tbtn_sure)
    TextView mPwResetTbtn;

    private SmsCodeFragment mSmsCodeFragment;
    private PwResetPresenter mPresenter;
    /**
     * Last readiness flag from the fragment, kept so that a password edit can recompute the button
     * without asking the fragment again.
     */
    private boolean mIsOtherEnable;
    /**
     * Stays null until the first text change; isPasswordValid treats null as invalid through
     * TextUtils.isEmpty.
     */
    private String mPassword;
    private int mScreenHeight;
    /**
     * Total pixels scrolled up since the keyboard last opened; a value above zero tells the close
     * handler the layout must be returned to the top.
     */
    private int mScrollAllHeight = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ELog.i(TAG, "onCreate()...");

        StatusBarUtils.setLightMode(this);

        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.login_pwreset_activity;
    }

    private void initialize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Physical screen height in pixels, later passed to the fragment's getScrollHeight.
        mScreenHeight = dm.heightPixels;
        // Order matters: updateResetBtn calls mPresenter, and the keyboard listener uses
        // mSmsCodeFragment, so both must exist before keepLoginBtnNotOver registers that listener.
        initPresenter();
        initContent();
        keepLoginBtnNotOver();
    }

    private void initPresenter() {
        mPresenter = new PwResetPresenter(this);
        mPresenter.init();
    }

    private void initContent() {
        mAbTitleTv.setText(R.string.login_pwreset_ab_title);
        //密码输入控件空格键限制和密码长度限制设置
        mPwEt.setSpChara(true, "16");

        mSmsCodeFragment = new SmsCodeFragment();
        mSmsCodeFragment.setType(SmsCodeGet.TYPE_USR_RESET_PW);
        mSmsCodeFragment.setLoginBtnUpdateListener(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_content, mSmsCodeFragment);
        ft.commit();
    }

    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void passwordAfterTextChanged(Editable editable) {
        // The password is stored first because updateResetBtn reads mPassword rather than the
        // editable.
        setPassword(editable.toString());
        ELog.i(TAG, "userNameAfterTextChanged");
        updateResetBtn(mIsOtherEnable);
    }

    @OnTouch(R.id.ll_pwreset_root)
    public boolean onTouch() {
        KeyboardUtils.hideSoftInput(this);
        // Returning false leaves the touch unconsumed after the keyboard is hidden.
        return false;
    }

    @OnCheckedChanged(R.id.iv_show_pw)
    public void onShowPwChecked(boolean isChecked) {
        ELog.i(TAG, "isChecked = " + isChecked);
        if (isChecked) {
            // Checked shows the password as plain text; unchecked masks it again.
            mPwEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPwEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick({R.id.ll_ab_back, R.id.tbtn_sure})
    public void onPwresetBtnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_ab_back:
                finish();
                break;
            case R.id.tbtn_sure:
                // Phone number and code are read from the fragment at click time, not cached.
                mPresenter.pwReset(mSmsCodeFragment.getPhoneNum(), mSmsCodeFragment.getSMSCode(), mPassword);
                break;
            default:
                break;
        }
        // Runs after either button, so the keyboard is also hidden on back.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void updateBtn(boolean enable) {
        mIsOtherEnable = enable;
        updateResetBtn(enable);
    }

    private void updateResetBtn(boolean isOtherEnable) {
        // With the fragment ready, "abc12345" (8 characters) enables the button and "abc1234" (7)
        // disables it; if the fragment is not ready, the button is disabled whatever the password.
        boolean enable = isOtherEnable && mPresenter.isPasswordValid(mPassword);
        mPwResetTbtn.setEnabled(enable);
    }

    @Override
    public void onResetComp(boolean succ, String msg) {
        // Only success leaves this screen; on failure the user stays here and can try again.
        if (succ) {
            Intent intent = new Intent(this, PwResetSuccActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void keepLoginBtnNotOver() {
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                ELog.i(TAG, "height" + height);
                // Every height, including 0, is passed on to the fragment.
                mSmsCodeFragment.setKeyHeight(height);
                // Height 0 means the keyboard is hidden; the layout is scrolled back only if
                // something was scrolled while it was open.
                if (height == 0) {
                    if (mScrollAllHeight > 0) {
                        mPwResetLl.scrollTo(0, 0);
                    }
                } else {
                    // Each opening or resize returns to the top and starts a fresh count before
                    // scroll adds to it.
                    if (mScrollAllHeight > 0) {
                        mPwResetLl.scrollTo(0, 0);
                    }
                    mScrollAllHeight = 0;
                    scroll(height);
                }
            }
        });
    }

    @Override
    public void scroll(int keyboardHigh) {
        // Only a positive amount moves the layout; scrollBy is relative, so successive calls add
        // up, and mScrollAllHeight keeps that total.
        int scrollH = mSmsCodeFragment.getScrollHeight(mScreenHeight);
        if (scrollH > 0) {
            mPwResetLl.scrollBy(0, scrollH);
            mScrollAllHeight += scrollH;
        }
    }

    public void setPassword(String psd) {
        mPassword = psd;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that keyboard changes no longer reach the
        // fragment or layout once teardown begins.
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        super.onDestroy();
        ELog.i(TAG, "onDestroy()...");
        if (null != mPresenter) {
            mPresenter.destroy();
        }
    }
}
