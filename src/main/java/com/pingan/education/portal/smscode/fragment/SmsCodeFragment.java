/*
 * Drives a phone, captcha and SMS-code form. Text watchers store each field, ask the presenter to
 * validate it, show the captcha row when needed and report to the host whether the submit button
 * may be enabled. The get-code button is gated by the phone number, the captcha and a 60-second
 * countdown. Before the view is created the host sets the type and the initial phone number. It
 * then supplies the button listener and keyboard height, and reads the values back through the
 * getters.
 */
package com.pingan.education.portal.smscode.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.user.data.api.SmsCodeGet;

public class SmsCodeFragment extends BaseFragment implements SmsCodeContract.View,
        View.OnFocusChangeListener {

    private static final String TAG = "tag_portal" + SmsCodeFragment.class.getSimpleName();

    private SmsCodePresenter mSmsCodePresenter;

    /**
     * This is the last field that gained focus; getScrollHeight measures against it.
     */
    private SpEditText mFocusView;

    /**
     * This is the keyboard height given by the host; while it is 0, focus changes never ask for a
     * scroll.
     */
    private int mKeyHeight;

    private SmsCodeContract.BtnUpdateListener mBtnUpdateListener;

    /**
     * mIsCaptLyShow records whether the captcha row is visible. mIsTimerOn stops the captcha
     * watcher from re-enabling the button during the countdown.
     */
    private boolean mIsCaptLyShow = false;
    private boolean mIsTimerOn = false;

    private String mPhoneNumInit;
    private String mPhoneNum;
    private String mCaptcha;
    private String mSMSCode;

    @BindView(R.id.et_phone)
    SpEditText mPhoneNumEt;
    @BindView(R.id.et_captcha)
    SpEditText mCaptchaEt;
    @BindView(R.id.et_sms_code)
    SpEditText mSMSCodeEt;
    @BindView(R.id.iv_capt)
    ImageView mCaptchaIv;
    @BindView(R.id.btn_get_code)
    TextView mGetCodeTbtn;
    @BindView(R.id.ll_login_error)
    LinearLayout mErrorTipLl;
    @BindView(R.id.ll_captcha)
    LinearLayout mCaptchaLl;

    /**
     * Type 0 allows the phone prefill. Type 1 greys the get-code text and asks checkPhone to show
     * binding. The value is also passed to the presenter on every check and send.
     */
    private int mType;

    @Override
    protected int getContentViewId() {
        return R.layout.login_smscode_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    private void initialize() {
        initPresenter();
        initView();
        updateBtn();
    }

    private void initPresenter() {
        mSmsCodePresenter = new SmsCodePresenter(this, null, null);
        mSmsCodePresenter.init();
    }

    private void initView() {
        // The field is prefilled only for type 0 with a non-empty initial number.
        if (mType == SmsCodeGet.TYPE_SMS_CODE_LOG_IN && !TextUtils.isEmpty(mPhoneNumInit)) {
            mPhoneNumEt.setText(mPhoneNumInit);
        }

        if (mType == SmsCodeGet.TYPE_BAND_PHONE_NUM) {
            mGetCodeTbtn.setTextColor(getResources().
                    getColor(R.color.login_color_in_enable));
        }

        // 限制输入条件
        mPhoneNumEt.setSpChara(false, String.valueOf(11));

        mPhoneNumEt.setOnFocusChangeListener(this);
        mCaptchaEt.setOnFocusChangeListener(this);
        mSMSCodeEt.setOnFocusChangeListener(this);
    }

    /**
     * Only gaining focus counts. mBtnUpdateListener is not null-checked here, so it must be set
     * whenever mKeyHeight is above 0.
     */
    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        ELog.i(TAG, "onFocusChange");
        if (!hasFocus) {
            return;
        }

        // 保存焦点的View
        int id = v.getId();
        if (id == R.id.et_phone) {
            mFocusView = mPhoneNumEt;
        } else if (id == R.id.et_captcha) {
            mFocusView = mCaptchaEt;
        } else if (id == R.id.et_sms_code) {
            mFocusView = mSMSCodeEt;
        }

        if (mKeyHeight > 0) {
            mBtnUpdateListener.scroll(mKeyHeight);
        }
    }

    public void setKeyHeight(int height) {
        mKeyHeight = height;
    }

    /**
     * This returns how far the focused field's bottom would sit below the keyboard top. For
     * example, a top of 1500 plus a height of 100 plus a keyboard of 800, minus a 1920 screen,
     * gives 480 pixels to scroll; a negative result means the field is already clear. With no
     * focused field it returns 0.
     */
    public int getScrollHeight(int screenHeight) {
        if (mFocusView == null) {
            return 0;
        }
        int[] viewLoc = new int[2];
        mFocusView.getLocationOnScreen(viewLoc);
        int h = mFocusView.getHeight();
        int distance = viewLoc[1] + h + mKeyHeight - screenHeight;

        return distance;
    }

    public void setLoginBtnUpdateListener(SmsCodeContract.BtnUpdateListener listener) {
        mBtnUpdateListener = listener;
    }

    @OnTextChanged(value = R.id.et_phone,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void phoneAfterTextChanged(Editable s) {
        // The order is: store the number, check it on the server if valid, show or hide the
        // captcha row, then re-enable the get-code button. That last step cancels any running
        // countdown, so editing the number restarts the flow.
        setPhoneNum(s.toString());
        ELog.i(TAG, "phoneAfterTextChanged, mPhoneNum = " + mPhoneNum);
        checkPhoneNum();

        updateCaptchaLayout(mSmsCodePresenter.isNeedSmsCode(mType, mPhoneNum));
        updateGetCodeView(true, false);
        updateBtn();
    }

    @OnTextChanged(value = R.id.et_captcha,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void captchaAfterTextChanged(Editable s) {
        setCaptcha(s.toString());
        ELog.i(TAG, "captchaAfterTextChanged, mCaptcha = " + mCaptcha);
        // During the countdown, captcha edits leave the button disabled. Otherwise the button is
        // enabled only while the captcha is valid.
        if (!mIsTimerOn) {
            mGetCodeTbtn.setEnabled(mSmsCodePresenter.isCaptchaValid(mCaptcha));
        }
    }

    @OnTextChanged(value = R.id.et_sms_code,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void smsCodeAfterTextChanged(Editable s) {
        setSMSCode(s.toString());
        ELog.i(TAG, "smsCodeAfterTextChanged, mSMSCode = " + mSMSCode);
        updateBtn();
    }

    @OnClick({R.id.iv_capt,
            R.id.btn_get_code})
    public void onSmsCodeClick(android.view.View view) {
        ELog.i(TAG, "onSmsCodeClick()");
        int id = view.getId();
        if (id == R.id.iv_capt) {
            // Tapping the captcha image fetches a new one for the current number.
            mSmsCodePresenter.getCapt(mPhoneNum);
        } else if (id == R.id.btn_get_code) {
            // An invalid number only toasts. With the captcha row shown, the code is sent only if
            // the captcha is valid; otherwise nothing happens. With the row hidden, a needed
            // captcha first makes the row appear, and only later taps send.
            if (mSmsCodePresenter.isPhoneNumValid(mPhoneNum)) {
                if (mIsCaptLyShow) {
                    if (mSmsCodePresenter.isCaptchaValid(mCaptcha)) {
                        mSmsCodePresenter.getSmsCode(mType, mPhoneNum, mCaptcha);
                    }
                } else {
                    if (mSmsCodePresenter.isNeedSmsCode(mType, mPhoneNum)) {
                        updateCaptchaLayout(true);
                    } else {
                        mSmsCodePresenter.getSmsCode(mType, mPhoneNum, null);
                    }
                }
            } else {
                toastMessage(R.string.login_login_phone_num_not_valid, Toast.LENGTH_SHORT);
            }
        }
    }

    public void checkPhoneNum() {
        // For type 1, true is passed as isShowBind.
        boolean needCheckPhoneNum = mType == SmsCodeGet.TYPE_BAND_PHONE_NUM;
        if (mSmsCodePresenter.isPhoneNumValid(mPhoneNum)) {
            mSmsCodePresenter.checkPhone(mPhoneNum,needCheckPhoneNum);
        }
    }

    @Override
    public void onGetSmsCodeComp(boolean isSucc) {
        // Success disables the button and starts the countdown; a failure leaves the button
        // unchanged.
        if (isSucc) {
            updateGetCodeView(false, true);
        }
    }

    /**
     * Showing the row always fetches a fresh captcha and clears the field. Hiding does something
     * only if the row was shown, and it clears mCaptcha directly because the field text is left in
     * place.
     */
    public void updateCaptchaLayout(boolean isShow) {
        if (isShow) {
            mCaptchaLl.setVisibility(android.view.View.VISIBLE);
            mSmsCodePresenter.getCapt(mPhoneNum);
            mCaptchaEt.setText("");
            mIsCaptLyShow = true;
        } else {
            // 如果是显示验证码，再隐藏
            if (mIsCaptLyShow) {
                mCaptchaLl.setVisibility(android.view.View.GONE);
                mCaptcha = null;
                mIsCaptLyShow = false;
            }
        }
    }

    @Override
    public void updateCaptCha(String captUrl) {
        ELog.i(TAG, "updateCaptCha()");
        // Skipping the memory cache and disabling the disk cache makes every call download a new
        // image, even when the URL is the same.
        GlideApp.with(this).load(captUrl).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource,
                                        @Nullable Transition<? super Drawable> transition) {
                mCaptchaIv.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                toastMessage(getString(R.string.login_capt_network_trouble));
            }
        });
    }

    /**
     * true cancels the countdown and restores the label, "get" or "get again" depending on
     * getAgain. false disables the button and starts the countdown, and getAgain is then ignored.
     */
    public void updateGetCodeView(boolean isEnable, boolean getAgain) {
        ELog.i(TAG, "updateGetCodeView(), isEnable = " + isEnable);
        // 更新Btn编辑状态
        mGetCodeTbtn.setEnabled(isEnable);

        // 更新Btn展示内容
        if (isEnable) {
            mCountDownTimer.cancel();
            if(!getAgain) {
                mGetCodeTbtn.setText(R.string.login_login_get_sms_code);
            } else {
                mGetCodeTbtn.setText(R.string.login_login_get_sms_code_again);
            }
            mIsTimerOn = false;
        } else {
            mCountDownTimer.start();
            mIsTimerOn = true;
        }
    }

    private void updateBtn() {
        ELog.i(TAG, "updateBtn(), " +
                ", mPhoneNum = " + mPhoneNum + ", mSMSCode = " + mSMSCode);
        // The submit state is true only when both the phone number and the SMS code are valid;
        // without a listener the result is dropped.
        boolean isEnable = mSmsCodePresenter.isPhoneNumValid(mPhoneNum);
        isEnable &= mSmsCodePresenter.isSMSCodeValid(mSMSCode);
        if (mBtnUpdateListener != null) {
            mBtnUpdateListener.updateBtn(isEnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.i(TAG, "onDestroy()...");
        // Cancelling the timer stops onTick and onFinish from touching the button and resources
        // after the fragment is gone.
        hideLoading();
        if (mSmsCodePresenter != null) {
            mSmsCodePresenter.destroy();
        }
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void setType(int type) {
        mType = type;
    }

    public void setPhoneNum(String phoneNumber) {
        mPhoneNum = phoneNumber;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setSMSCode(String smsCode) {
        mSMSCode = smsCode;
    }

    public String getSMSCode() {
        return mSMSCode;
    }

    public String getCaptcha() {
        return mCaptcha;
    }

    public void setCaptcha(String captcha) {
        mCaptcha = captcha;
    }

    public void setPhoneNumInit(String phoneNumber) {
        mPhoneNumInit = phoneNumber;
    }

    /**
     * The timer runs 60000 ms in 1000 ms ticks. Integer division shows whole seconds left, so
     * 59400 ms shows 59. onFinish restores the "get again" label and re-enables the button.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String format = String.format(getResources()
                            .getString(R.string.login_login_get_sms_code_timer),
                    (int) (millisUntilFinished / 1000));
            mGetCodeTbtn.setText(format);
        }

        @Override
        public void onFinish() {
            mGetCodeTbtn.setText(getResources()
                    .getString(R.string.login_login_get_sms_code_again));
            mGetCodeTbtn.setEnabled(true);
            mIsTimerOn = false;
        }
    };
}
