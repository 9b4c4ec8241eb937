/*
 * Runs the first registration step: the user enters a phone number, loads an image captcha,
 * requests an SMS code and submits both codes. While the phone field is edited, mPhoneNum keeps a
 * digits-only copy and the visible text is spaced as 3-4-4; reaching eleven digits fetches a
 * captcha through SmsCodePresenter. upDateBtn enables register only when the presenter accepts the
 * phone number and SMS code and the agreement box is checked. A successful SMS request starts a
 * 60-second countdown on the get-code label. A successful registration call returns a requestId,
 * which is passed to SetNewPasswordActivity for the second step.
 */
package com.pingan.education.portalp.register.stepone;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pingan.education.core.log.ELog;
import com.pingan.education.h5.H5Const;
import com.pingan.education.portal.R;
import com.pingan.education.portal.R2;
import com.pingan.education.portal.SE_login;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.portal.smscode.fragment.SmsCodeContract;
import com.pingan.education.portal.smscode.fragment.SmsCodePresenter;
import com.pingan.education.portalp.register.steptwo.SetNewPasswordActivity;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

    public class RegisterActivity extends BaseActivity implements RegisterContract.View, SmsCodeContract.View {
        private static final String TAG = RegisterActivity.class.getSimpleName();

        @BindView(R2.id.et_phone)
        SpEditText mEtPhone;
        @BindView(R2.id.et_code)
        SpEditText mEtCode;
        @BindView(R2.id.iv_captcha)
        ImageView mIvPicCode;
        @BindView(R2.id.et_captcha_code)
        SpEditText mEtPicCode;
        @BindView(R2.id.iv_clear)
        ImageView mIvClear;
        @BindView(R2.id.btn_register)
        Button mBtnRegister;
        @BindView(R2.id.tv_get_sms_code)
        TextView mTvGetCode;
        @BindView(R2.id.check_box)
        CheckBox mCheckBox;
        @BindView(R2.id.tv_p_login_user_proto)
        TextView mTvUserProto;
        @BindView(R2.id.iv_custom_tb_left)
        ImageButton mIbLeft;
        /**
         * mPresenter sends the register request; mSmsCodePresenter handles captcha and SMS code
         * requests and supplies the validity checks used by upDateBtn.
         */
        private RegisterContract.Presenter mPresenter;
        private SmsCodePresenter mSmsCodePresenter;
        private boolean mIsTimerOn = false;

        //真实的手机号码不带空格
        private String mPhoneNum;
        /**
         * Like mPhoneNum, these stay null until their field first changes or a click reads them.
         */
        private String mSmsCode;
        private String mPicCode;
        /**
         * Set by phoneTextChanged before each afterTextChanged pass: true when the edit removed
         * more characters than it added.
         */
        private boolean mIsPhoneDel;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initialize();
        }

        @Override
        protected int getContentViewId() {
            return R.layout.register_activity;
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (mPresenter != null) {
                mPresenter.destroy();
            }
            mCountDownTimer.cancel();
        }

        private void initialize() {
            initPresenter();
            initUserProtocol();
        }

        private void initPresenter() {
            // Both presenters must exist before any text callback runs, because upDateBtn
            // dereferences mSmsCodePresenter.
            mSmsCodePresenter = new SmsCodePresenter(this, null, null);
            mPresenter = new RegisterPresenter(this);
            mPresenter.init();
        }

        /**
         * 用户协议初始化
         */
        private void initUserProtocol() {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            SpannableString accept = new SpannableString(getString(R.string.read_accept_proto));
            SpannableString proto = new SpannableString(getString(R.string.login_login_tip_user_proto));

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //开始跳转到用户协议界面
                    SE_login.reportJ0405();
                    // Opens the protocol page in the shared web view with a title bar; its URL is
                    // H5_PATRIARCH_HOUSEHOLD followed by the task/protocal path.
                    ARouter.getInstance().build("/common/customwebview/CWebViewActivity")
                            .withBoolean("tag_isshow_title", true)

                            .withString("tag_cwebview_title", getResources().getString(R.string.login_login_tip_user_proto_title))
                            .withString("tag_cwebview_url", String.format("%s/task/protocal", H5Const.H5_PATRIARCH_HOUSEHOLD))
                            .navigation(RegisterActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in the btn_enable color and without the default underline.
                    ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_enable));
                    ds.setUnderlineText(false);
                }
            };

            // Only the protocol part is clickable; the leading accept text stays plain.
            proto.setSpan(clickableSpan, 0, proto.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(accept);
            builder.append(proto);

            mTvUserProto.setText(builder);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan;
            // the transparent highlight hides the press background on the link.
            mTvUserProto.setMovementMethod(LinkMovementMethod.getInstance());
            mTvUserProto.setHighlightColor(Color.TRANSPARENT);
        }

        @OnTextChanged(value = {R2.id.et_phone}, callback = OnTextChanged.Callback.TEXT_CHANGED)
        public void phoneTextChanged(CharSequence s, int start, int before, int count) {
            // Typing one digit gives before=0 and count=1, so the flag is false; a backspace gives
            // before=1 and count=0, so it is true.
            if (before > count) {
                mIsPhoneDel = true;
            } else {
                mIsPhoneDel = false;
            }
        }

        @OnTextChanged(value = {R2.id.et_phone}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
        public void phoneAfterTextChanged(Editable s) {
            //需要上报
            SE_login.reportJ0401();

            // Strips all whitespace before reformatting, so "138 1234 5" yields "13812345".
            mPhoneNum = s.toString().replaceAll("\\s*", "");
            // Typing the fourth character gives "1381" (length 4), and a space goes in before it:
            // "138 1". At length 9, "138 12345" becomes "138 1234 5". Editing s here runs this
            // method again, and that nested pass sees length 5 or 10 and does nothing.
            if (!mIsPhoneDel && (s.length() == 4 || s.length() == 9)) {
                s.insert(s.length() - 1, " ");
            }
            // Backspacing "138 1" to "138 " (length 4) also removes the now trailing space, giving
            // "138"; the same happens at length 9 after the second group.
            if (mIsPhoneDel && (s.length() == 4 || s.length() == 9)) {
                s.delete(s.length() - 1, s.length());
            }
            mIvClear.setVisibility(TextUtils.isEmpty(mPhoneNum) ? View.GONE : View.VISIBLE);
            upDateBtn();

            // At eleven digits a new captcha is requested for the number just entered.
            if (mPhoneNum.length() == 11) {
                if (null != mSmsCodePresenter) {
                    mSmsCodePresenter.getCapt(mPhoneNum);
                }
            }
        }

        @OnTextChanged(value = {R2.id.et_code}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
        public void verCodeAfterTextChange(Editable s) {
            mSmsCode = s.toString();
            upDateBtn();
        }

        private void upDateBtn() {
            // All three conditions must hold. A change to any one of them must call this method
            // again, which the phone watcher, the code watcher and the checkbox click all do.
            boolean isEnable = mSmsCodePresenter.isPhoneNumValid(mPhoneNum);
            isEnable &= mSmsCodePresenter.isSMSCodeValid(mSmsCode);
            isEnable &= mCheckBox.isChecked();
            mBtnRegister.setEnabled(isEnable);
        }

        @OnClick({R2.id.iv_clear, R2.id.iv_captcha, R2.id.tv_get_sms_code, R2.id.btn_register, R2.id.check_box,R2.id.iv_custom_tb_left})
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.iv_clear) {
                mEtPhone.setText("");
            } else if (i == R.id.iv_custom_tb_left) {
                finish();
            } else if (i == R.id.iv_captcha) {
                // Tapping the captcha image asks for a fresh one for the current number.
                mSmsCodePresenter.getCapt(mPhoneNum);
            } else if (i == R.id.tv_get_sms_code) {
                mPicCode = mEtPicCode.getText().toString().trim();
                // Sends request type 0 with the current number and the captcha text as typed,
                // trimmed.
                mSmsCodePresenter.getSmsCode(0, mPhoneNum, mPicCode);
            } else if (i == R.id.btn_register) {
                // Both codes are reread from their fields at click time instead of using the
                // cached values.
                mPicCode = mEtPicCode.getText().toString().trim();
                mSmsCode = mEtCode.getText().toString().trim();
                // Passes user type 1; a successful response ends in getRequestId.
                mPresenter.registerUser(mPicCode, mPhoneNum, 1, mSmsCode);
            } else if (i == R.id.check_box) {
                //确认按钮是否可点击
                upDateBtn();
            }
        }

        @Override
        public void updateCaptCha(String captUrl) {

                // Memory and disk caching are both off, so each call downloads the image again
                // even if the captcha URL repeats. A failed load keeps the old image and shows a
                // network toast.
                GlideApp.with(this)
                        .load(captUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                mIvPicCode.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                toastMessage(getString(R.string.login_capt_network_trouble));
                            }
                        });
        }

        @Override
        public void onGetSmsCodeComp(boolean isSucc) {
            if (isSucc) {
                updateGetCodeView(false, true);
            }
        }

        /**
         * isEnabled true stops the countdown and restores the label, with the first-time or the
         * "again" text chosen by isGetAgain; false starts the 60-second countdown.
         */
        public void updateGetCodeView(boolean isEnabled, boolean isGetAgain) {
            ELog.i(TAG, "updateGetCodeView(), isEnable = " + isEnabled);
            if (isEnabled) {
                mCountDownTimer.cancel();
                mTvGetCode.setEnabled(true);
                if (!isGetAgain) {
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

        @Override
        public void getRequestId(String requestId) {
            //获取验证码的requestId穿到第二步请求接口
            Intent intent = new Intent(this, SetNewPasswordActivity.class);
            intent.putExtra("requestId",requestId);
            startActivity(intent);
        }


        /**
         * Built once with the activity instance, before onCreate runs, and reused for every
         * request: 60000 ms in total with a tick every 1000 ms.
         */
        CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is shown in whole seconds, truncated; 59400 ms left shows 59.
                String tip = String.format(getResources().getString(R.string.login_login_get_sms_code_timer), (int) (millisUntilFinished / 1000));
                // Skips the label update if the view field is not bound.
                if (mTvGetCode != null) {
                    mTvGetCode.setText(tip);
                }
            }

            @Override
            public void onFinish() {
                // The reset is skipped while the activity is finishing, so a closing screen is not
                // updated.
                if (!RegisterActivity.this.isFinishing()) {
                    mTvGetCode.setText(getResources().getString(R.string.login_login_get_sms_code_again));
                    mTvGetCode.setEnabled(true);
                    mIsTimerOn = false;
                }
            }
        };
    }
