/*
 * Forgot-password screen: the user types a phone number, an image captcha, an SMS code and a new
 * password, and Next sends the password, phone and code to ForgetPasswordPresenter. Captcha and
 * SMS requests go through a SmsCodePresenter, which calls back updateCaptCha and onGetSmsCodeComp.
 * The phone watchers space the number as typed, keep mPhoneNum as digits only, enable Next for an
 * exact mobile number and load a captcha once 11 digits are present. A successful SMS request
 * starts a 60-second countdown on the get-code label.
 */
package com.pingan.education.portalp.password.forget;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pingan.education.portal.R;
import com.pingan.education.portal.SE_login;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.portal.smscode.fragment.SmsCodeContract;
import com.pingan.education.portal.smscode.fragment.SmsCodePresenter;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.user.data.api.SmsCodeGet;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordContract.View, SmsCodeContract.View {

    private static final String TAG = ForgetPasswordActivity.class.getSimpleName();
    @BindView(R.id.iv_custom_tb_left)
    ImageButton mIbLeft;
    @BindView(R.id.et_phone)
    SpEditText mEtPhone;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.tv_get_sms_code)
    TextView mTvGetCode;
    @BindView(R.id.et_pic_code)
    SpEditText mEtPicCode;
    @BindView(R.id.iv_captcha)
    ImageView mIvPicCode;
    @BindView(R.id.et_sms_code)
    SpEditText mEtCode;
    @BindView(R.id.et_pw_old)
    SpEditText mEtNewPwd;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    private ForgetPasswordContract.Presenter mPresenter;
    private SmsCodePresenter mSmsCodePresenter;//验证码
    private String mSmsCode;//验证码
    private String mPwd;//密码
    private String mPhoneNum;//手机号
    private String mPicCode;//图形验证码
    /**
     * Set in phoneTextChanged, which runs before phoneAfterTextChanged reads it. It is true when
     * the last edit removed more characters than it added.
     */
    private boolean mIsPhoneDel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.forget_password_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountDownTimer.cancel();
        if (mPresenter != null) {
            mPresenter.destroy();
        }

    }

    private void initialize() {
        initPresenter();

    }

    private void initPresenter() {
        mSmsCodePresenter = new SmsCodePresenter(this, null, null);
        mPresenter = new ForgetPasswordPresenter(this);
        mPresenter.init();
    }

    @OnClick({R.id.tv_get_sms_code, R.id.iv_custom_tb_left, R.id.iv_clear, R.id.iv_captcha, R.id.btn_next})
    public void onClick(View view) {
        int getAgainId = R.id.tv_get_sms_code;
        int id = view.getId();
        if (id == R.id.iv_clear) {
            mEtPhone.setText("");
        } else if (id == R.id.iv_custom_tb_left) {
            finish();
        } else if (id == R.id.iv_captcha) {
            mSmsCodePresenter.getCapt(mPhoneNum);
        } else if (id == getAgainId) {
            mPicCode = mEtPicCode.getText().toString().trim();
            // Requests the SMS code with business type 2, the digits-only phone and the trimmed
            // captcha text.
            mSmsCodePresenter.getSmsCode(SmsCodeGet.TYPE_USR_RESET_PW, mPhoneNum, mPicCode);
        } else if (id == R.id.btn_next) {
            // Passes the values the text callbacks last stored.
            mPresenter.findPwd(mPwd, mPhoneNum, mSmsCode);
        }
    }

    private boolean mIsTimerOn = false;
    /**
     * Counts down 60 seconds in 1-second ticks. onTick gets the milliseconds left and the label
     * shows the whole seconds: for example, 42 700 ms becomes 42.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(60000L, 1000) {
        @Override
        public void onTick(long time) {
            String text = String.format(getResources()
                    .getString(R.string.login_login_get_sms_code_timer), (int) (time / 1000));


            if (mTvGetCode != null) {

                mTvGetCode.setText(text);
            }
        }

        @Override
        public void onFinish() {
            // Skips the label reset while the activity is finishing.
            if (!isFinishing()) {
                mTvGetCode.setText(getResources()
                        .getString(R.string.login_login_get_sms_code_again));
                mTvGetCode.setEnabled(true);
                mIsTimerOn = false;
            }
        }
    };

    @Override
    public void updateCaptCha(String captUrl) {

        // Memory and disk caching are both off, so reloading the same URL for an unchanged phone
        // fetches a new image instead of the cached one.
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

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void phoneTextChanged(CharSequence s, int start, int before, int count) {
        // before > count marks a deletion. For example, a backspace reports before=1 and count=0.
        if (before > count) {
            mIsPhoneDel = true;
        } else {
            mIsPhoneDel = false;
        }
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void phoneAfterTextChanged(Editable editable) {
        SE_login.reportJ0401();
        // mPhoneNum drops every whitespace character, so it holds digits only, whatever spaces the
        // formatting below adds.
        mPhoneNum = editable.toString().replaceAll("\\s*", "");//去除所有空格
        //长度为4或9时，输入则在最后一个字符前插入空格，删除则去掉最后一个字符
        if (!mIsPhoneDel) {
            if (editable.length() == 4 || editable.length() == 9) {
                editable.insert(editable.length() - 1, " ");
            }
        } else {
            if (editable.length() == 4 || editable.length() == 9) {
                editable.delete(editable.length() - 1, editable.length());
            }
        }
        mIvClear.setVisibility(TextUtils.isEmpty(mPhoneNum) ? View.GONE : View.VISIBLE);
        // Next depends only on the phone matching RegexUtils.isMobileExact. The code and password
        // fields are not checked here.
        mBtnNext.setEnabled(RegexUtils.isMobileExact(mPhoneNum));
        // An 11-digit number triggers a captcha load for that phone. The formatted text is then 13
        // characters, so no further insert re-enters this check.
        if (mPhoneNum.length() == 11 && mSmsCodePresenter != null) {
            mSmsCodePresenter.getCapt(mPhoneNum);
        }
    }

    /**
     * With isEnable true, the countdown is cancelled and the label shows the first-time or again
     * text, depending on getAgain. With isEnable false, the 60-second countdown starts, and its
     * onFinish later restores and enables the label.
     */
    public void updateGetCodeView(boolean isEnable, boolean getAgain) {
        if (isEnable) {
            mCountDownTimer.cancel();
            mTvGetCode.setEnabled(true);
            if (!getAgain) {
                mTvGetCode.setText(R.string.login_login_get_sms_code);
            } else {
                mTvGetCode.setText(R.string.login_login_get_sms_code_again);
            }
            mIsTimerOn = true;
        } else {
            mTvGetCode.setEnabled(false);
            mCountDownTimer.start();
            mIsTimerOn = false;

        }
    }

    @OnTextChanged(value = R.id.et_sms_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwOldChanged(Editable editable) {//输入验证码
        mSmsCode = editable.toString();
    }

    @OnTextChanged(value = R.id.et_pw_old, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwNewAChanged(Editable editable) {//输入密码
        mPwd = editable.toString();
    }

    @Override
    public void onGetSmsCodeComp(boolean isSucc) {
        if (isSucc) {
            // Only a successful request starts the countdown. A failure leaves the label as it is.
            updateGetCodeView(false, true);
        }
    }

    @Override
    public void checkSuccess() {
        // Only shows a toast; the screen stays open after a successful reset.
        toastMessage(getString(R.string.set_success));
    }
}
