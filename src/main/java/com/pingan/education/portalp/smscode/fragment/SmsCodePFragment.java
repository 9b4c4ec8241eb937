/*
 * Drives a phone-number, password and SMS-code form and reports to a host listener when it can
 * proceed. Text watchers reformat the phone number as "xxx xxxx xxxx" while keeping mPhoneNum
 * digits-only, and any phone edit resets the code, the countdown and the get-code button. A click
 * on the get-code button validates the phone and password, optionally asks for a captcha through
 * CaptchaDialog, then has SmsCodePresenter start listening for the SMS and request it. The
 * presenter reports back through onGetSmsCode, which fills in the code, and onGetSmsCodeComp,
 * which starts a 60-second countdown before another request is allowed.
 */
package com.pingan.education.portalp.smscode.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.RegexUtils;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.portal.SE_login;
import com.pingan.education.portal.smscode.fragment.SmsCodeContract;
import com.pingan.education.portal.smscode.fragment.SmsCodeFragment;
import com.pingan.education.portal.smscode.fragment.SmsCodePresenter;
import com.pingan.education.portalp.login.activity.LoginPhoneActivity;
import com.pingan.education.portalp.phone.activity.PhoneModifyActivity;
import com.pingan.education.portalp.smscode.view.CaptchaDialog;
import com.pingan.education.portalp.widget.fileteredittext.FilterEditText;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.user.UserCenter;

public class SmsCodePFragment extends BaseFragment implements SmsCodeContract.View, SmsCodeContract.OnGetSmsCodeListener<String> {
    private static final String TAG = "tag_portal" + SmsCodeFragment.class.getSimpleName();

    @BindView(R.id.et_phone)
    FilterEditText etPhone;
    @BindView(R.id.et_sms_code)
    FilterEditText etSmsCode;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;

    @BindView(R.id.et_pwd)
    FilterEditText mEtSmsPwd;

    /**
     * Passed unchanged to the presenter's isNeedSmsCode and getSmsCode, so setType should be
     * called before the first get-code click.
     */
    private int mType;
    private SmsCodePresenter mSmsCodePresenter;
    /**
     * Set in phoneTextChanged, which runs before phoneAfterTextChanged for the same edit, so the
     * formatter knows whether characters were added or removed.
     */
    private boolean mIsPhoneDel;
    private String mPhoneNum;
    private String mSMSCode;
    /**
     * Captured from the password field only at get-code click time; getPwd returns null until the
     * first such click.
     */
    private String mPwd;

    /**
     * Receives false whenever the phone changes and, on code edits, whether a six-character code
     * and a valid mobile number are both present.
     */
    private OnViewEnableListener mListener;

    private CaptchaDialog mCaptDialog;
    private static final int REQUEST_CODE = 1;

    /**
     * Counts down 60 seconds in 1-second steps; it is started only after a successful code request
     * and cancelled on phone edits and in onDestroy.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are shown by integer division, e.g. 59999 ms left gives 59.
            tvGetSmsCode.setText(getResources().getString(R.string.login_login_get_sms_code_timer, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Re-enables the button so a new code can be requested once the wait is over.
            tvGetSmsCode.setText(getResources().getString(R.string.login_login_get_sms_code_again));
            tvGetSmsCode.setEnabled(true);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.plogin_sms_code_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    private void initialize() {
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mSmsCodePresenter = new SmsCodePresenter(this, getActivity(), this);

        mSmsCodePresenter.init();
    }

    private void initView() {
        // A preset number is split after the 3rd and 7th characters, e.g. "13812345678" becomes
        // "138 1234 5678"; a non-empty number shorter than 7 characters would make substring
        // throw.
        etPhone.setText(TextUtils.isEmpty(mPhoneNum) ? "" : mPhoneNum.substring(0, 3) + " " + mPhoneNum.substring(3, 7) + " " + mPhoneNum.substring(7));
        tvGetSmsCode.setEnabled(!TextUtils.isEmpty(mPhoneNum));
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void phoneTextChanged(CharSequence s, int start, int before, int count) {
        // An edit that removes more characters than it inserts counts as a deletion.
        if (before > count) {
            mIsPhoneDel = true;
        } else {
            mIsPhoneDel = false;
        }
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void phoneAfterTextChanged(Editable s) {
        if (!(getActivity() instanceof PhoneModifyActivity) && getActivity() instanceof LoginPhoneActivity) {
            SE_login.reportJ0401();
        }
        // The stored number has all whitespace stripped, so the inserted spaces never reach
        // validation or the presenter.
        mPhoneNum = s.toString().replaceAll("\\s*", "");

        // Format as "xxx xxxx xxxx" while typing or deleting
        if (!mIsPhoneDel && (s.length() == 4 || s.length() == 9)) {
            // Typing "1381" (length 4) places a space before the last digit, giving "138 1"; at
            // length 9 "138 12345" becomes "138 1234 5". The insert re-enters the watchers, but
            // the new length is 5 or 10, so no further space is added.
            s.insert(s.length() - 1, " ");
        }
        if (mIsPhoneDel && (s.length() == 4 || s.length() == 9)) {
            // Deleting down to "138 " (length 4) also removes the trailing space, leaving "138",
            // so the user never has to delete a lone separator.
            s.delete(s.length() - 1, s.length());
        }
        // Every phone change invalidates any code already received or typed.
        updateView(true, false);
    }

    @OnTextChanged(value = R.id.et_sms_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void smsCodeAfterTextChanged(Editable s) {
        if (!(getActivity() instanceof PhoneModifyActivity) && getActivity() instanceof LoginPhoneActivity) {
            SE_login.reportJ0403();
        }
        mSMSCode = s.toString();

        // Only the enable state is recomputed here; the timer and button are left alone.
        updateView(false, true);
    }

    @OnClick(R.id.tv_get_sms_code)
    public void onSmsCodeClick() {
        if (getActivity() instanceof PhoneModifyActivity) {
            // On the phone-change screen, requesting a code for the number already on the account
            // is refused before any reporting or validation.
            if (mPhoneNum.equalsIgnoreCase(UserCenter.getUserInfo().getPhoneNum().trim())) {
                toastMessage(getString(R.string.login_bind_please_input_different_phone));
                return;
            }
        } else {
            SE_login.reportJ0402();
        }

        ELog.i(TAG, "onSmsCodeClick()");
        mPwd = mEtSmsPwd.getEditableText().toString();
        // Validation order is phone format first, then a non-empty password; an empty phone gets
        // its own message distinct from a malformed one.
        if (RegexUtils.isMobileExact(mPhoneNum)) {
            if (TextUtils.isEmpty(mPwd)) {
                toastMessage(getString(R.string.login_empty_pwd));
                return;
            }

            // The presenter decides from mType and the number whether a captcha must be entered
            // before the code is requested.
            if (mSmsCodePresenter.isNeedSmsCode(mType, mPhoneNum)) {
                mCaptDialog = new CaptchaDialog.Builder(mActivity)
                        .phoneNum(mPhoneNum)
                        .onPositive(new CaptchaDialog.Callback() {
                            @Override
                            public void onClick(CaptchaDialog dialog) {
                                // The captcha typed into the dialog is sent with the request; the
                                // dialog stays open until onGetSmsCode dismisses it.
                                String code = mCaptDialog.getCaptcha();
                                getSmsCodeAndBeginListener(code);
                            }
                        })
                        .build();
                mCaptDialog.show();
            } else {
                // A null captcha means the request is sent without one.
                getSmsCodeAndBeginListener(null);
            }
        } else {
            if (TextUtils.isEmpty(mPhoneNum)) {
                toastMessage(getString(R.string.login_empty_phone));
            } else {
                toastMessage(getString(R.string.login_error_phone));
            }
        }
    }

    private void getSmsCodeAndBeginListener(String code) {
        // The SMS listener is started before the request is sent, so it is already active when the
        // message arrives.
        mSmsCodePresenter.startSmsCodeListener(getContext());
        mSmsCodePresenter.getSmsCode(mType, mPhoneNum, code);
    }

    @Override
    public void updateCaptCha(String captUrl) {

    }

    @Override
    public void onGetSmsCode(String code) {
        // Closes the captcha dialog if one was shown for this request.
        if (mCaptDialog != null) {
            mCaptDialog.dismiss();
        }
        // Setting the text fires smsCodeAfterTextChanged, which stores the code and updates the
        // host's enable state.
        etSmsCode.setText(code);
    }

    @Override
    public void onGetSmsCodeComp(boolean isSucc) {
        // A failed request leaves the button enabled and the timer stopped, so the user can retry
        // at once.
        if (isSucc) {
            updateGetCodeView(false, true);
        }
    }

    public void updateGetCodeView(boolean isEnable, boolean isShowTimer) {
        tvGetSmsCode.setEnabled(isEnable);
        // The button stays disabled until the countdown's onFinish re-enables it.
        mCountDownTimer.start();
    }

    private void updateView(boolean phoneView, boolean smsCodeView) {
        ELog.i(TAG, "updateBtn(), , mPhoneNum = " + mPhoneNum);

        boolean isEnabled = false;
        if (phoneView) {
            // Clearing the stored code up front means the host cannot proceed with a code
            // requested for a different number.
            mSMSCode = "";
            mCountDownTimer.cancel();
            // onFinish is called directly to reset the button state immediately; the next two
            // lines then override its enabled flag and text.
            mCountDownTimer.onFinish();
            // The button is usable only once the digits-only number is a complete, valid mobile
            // number.
            tvGetSmsCode.setEnabled(RegexUtils.isMobileExact(mPhoneNum));
            tvGetSmsCode.setText(getResources().getString(R.string.login_sms_code_get_code));
            // Clearing the field fires smsCodeAfterTextChanged, which reports false to the
            // listener with the empty code.
            etSmsCode.setText("");
            if (mListener != null) {
                mListener.onViewEnable(false);
            }
        }
        if (smsCodeView && mListener != null) {
            // For example, a code of "12345" reports false and "123456" with a valid phone reports
            // true.
            isEnabled = !TextUtils.isEmpty(mSMSCode) && mSMSCode.length() == 6 && RegexUtils.isMobileExact(mPhoneNum);
            mListener.onViewEnable(isEnabled);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.i(TAG, "onDestroy()...");
        if (mSmsCodePresenter != null) {
            mSmsCodePresenter.destroy();
        }
        // Cancelling stops onTick and onFinish from touching the button after the fragment is
        // gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setPhoneNum(String number) {
        mPhoneNum = number;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setSMSCode(String code) {
        mSMSCode = code;
    }

    public String getSMSCode() {
        return mSMSCode;
    }

    /**
     * This is the password as read at the last get-code click, not the field's current text.
     */
    public String getPwd() {
        return mPwd;
    }

    public OnViewEnableListener getViewEnbaleListener() {
        return this.mListener;
    }

    /**
     * May be set at any time; updateView checks for null before each notification.
     */
    public void setViewEnbaleListener(OnViewEnableListener listener) {
        mListener = listener;
    }

    /**
     * The host implements this to learn whether the form is complete enough to continue.
     */
    public interface OnViewEnableListener {
        void onViewEnable(boolean isEnable);

    }
}
