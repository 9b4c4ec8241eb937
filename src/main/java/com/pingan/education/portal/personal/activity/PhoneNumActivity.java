/*
 * Screen for binding or changing the account's phone number. It hosts an SMS-code fragment for the
 * number and code, a password field and a confirm button. The fragment reports through updateBtn
 * whether its own inputs are ready, and every password edit re-checks that flag together with the
 * presenter's password rule to enable the button. Confirming passes the number, code and password
 * to the presenter, and the result comes back in onPhoneChangeComp. A soft-keyboard listener
 * scrolls the root layout up when the keyboard opens and back to the top when it closes.
 */
package com.pingan.education.portal.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.blankj.utilcode.util.KeyboardUtils;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.portal.R2;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.portal.smscode.fragment.SmsCodeContract;
import com.pingan.education.portal.smscode.fragment.SmsCodeFragment;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.utils.StatusBarUtils;
import com.pingan.education.user.data.api.SmsCodeGet;

public class PhoneNumActivity extends BaseActivity implements PhoneNumContract.View,
        SmsCodeContract.BtnUpdateListener {
    private static String TAG = "tag_portal"+PhoneNumActivity.class.getSimpleName();

    @BindView(R2.id.ll_phone_change_root)
    LinearLayout mPhoneChangeLl;

    @BindView(R2.id.tv_ab_title)
    TextView mAbTitleTv;

    @BindView(R2.id.tbtn_sure)
    TextView mPwResetTbtn;

    @BindView(R2.id.et_password)
    SpEditText mPwEt;

    private PhoneNumPresenter mPresenter;
    private SmsCodeFragment mSmsCodeFragment;
    private String mPhoneNum;
    /**
     * Last readiness flag reported by the fragment, kept so password edits can recompute the
     * button state without asking the fragment again.
     */
    private boolean mIsOtherEnable;
    /**
     * Display height in pixels, read once in initialize and handed to the fragment to work out how
     * far to scroll.
     */
    private int mScreenHeight;
    /**
     * Latest text of the password field, updated on every edit; it is null until the first edit,
     * which isPasswordValid treats as invalid.
     */
    private String mPassword;

    /**
     * Sum of the scroll offsets applied while the keyboard is open; a positive value tells the
     * keyboard-closed branch that the layout must be scrolled back to the top.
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
        return R.layout.login_phone_change_activity;
    }

    private void initialize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;
        initPresenter();
        initContent();
        // Runs after initContent so mSmsCodeFragment exists before any keyboard callback reaches
        // it.
        keepLoginBtnNotOver();
    }

    private void initPresenter() {
        mPresenter = new PhoneNumPresenter(this);
        mPresenter.init();
    }

    private void initContent() {
        Intent intent = getIntent();
        if(intent != null)
            mPhoneNum = intent.getStringExtra("phone_change");
        // A missing or empty "phone_change" extra means no number is bound yet, so the bind title
        // is shown; otherwise the modify title is shown. onPhoneChangeComp makes the same choice
        // for its toast.
        if(TextUtils.isEmpty(mPhoneNum)) {
            mAbTitleTv.setText(R.string.login_phone_change_bind_title);
        } else {
            mAbTitleTv.setText(R.string.login_phone_change_modify_title);
        }
        mPwEt.setSpChara(true, "16");;

        mSmsCodeFragment = new SmsCodeFragment();
        mSmsCodeFragment.setPhoneNumInit(mPhoneNum);
        mSmsCodeFragment.setType(SmsCodeGet.TYPE_BAND_PHONE_NUM);


        // The fragment calls updateBtn on this activity to report whether its inputs are ready.
        mSmsCodeFragment.setLoginBtnUpdateListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_content, mSmsCodeFragment);
        fragmentTransaction.commit();
    }

    @OnTextChanged(value = R2.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void passwordAfterTextChanged(Editable s) {
        setPassword(s.toString());
        ELog.i(TAG, "userNameAfterTextChanged");
        // Reuses the fragment's last reported flag, so typing a password alone cannot enable the
        // button.
        updateBindBtn(mIsOtherEnable);
    }

    @OnTouch(R2.id.ll_phone_change_root)
    public boolean onTouch(){
        KeyboardUtils.hideSoftInput(this);
        // Returning false leaves the touch unconsumed, so further handling still receives it after
        // the keyboard is hidden.
        return false;
    }

    @OnCheckedChanged(R2.id.iv_show_pw)
    public void onShowPwChecked(boolean isChecked) {
        ELog.i(TAG, "isChecked = " + isChecked);
        if (isChecked) {
            mPwEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPwEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick({R2.id.ll_ab_back, R2.id.tbtn_sure})
    public void onPwresetBtnClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_ab_back) {
            finish();
        } else if (id == R.id.tbtn_sure) {
            // Number and code are read from the fragment at click time, not from the
            // "phone_change" extra.
            mPresenter.phoneChange(mSmsCodeFragment.getPhoneNum(), mSmsCodeFragment.getSMSCode(), mPassword);
        }
        // Runs for both the back click and the confirm click.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void updateBtn(boolean enable) {
        // Stored first so later password edits see the same fragment state.
        mIsOtherEnable = enable;
        updateBindBtn(enable);
    }

    private void updateBindBtn(boolean isSmsCodeEnable) {
        boolean enable = false;
        // The button is enabled only when the fragment flag is true and the password is non-empty
        // with at least 8 characters. For example, flag true with "abc1234" (7 chars) leaves it
        // disabled, while "abc12345" enables it.
        if(isSmsCodeEnable && mPresenter.isPasswordValid(mPassword)) {
            enable = true;
        }
        mPwResetTbtn.setEnabled(enable);
    }

    @Override
    public void onPhoneChangeComp(boolean isSucc, String msg) {
        // A successful result finishes the screen and a toast names bind or modify, chosen the
        // same way as the title; a failure shows the error message and leaves the screen open.
        if(isSucc) {
            finish();
            if(TextUtils.isEmpty(mPhoneNum)) {
                toastMessage(R.string.login_phone_bind_succ, Toast.LENGTH_SHORT);
            } else {
                toastMessage(R.string.login_phone_modify_succ, Toast.LENGTH_SHORT);
            }
        } else {
            toastMessage(msg, Toast.LENGTH_SHORT);
        }
    }

    public void keepLoginBtnNotOver() {
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                ELog.i(TAG, "height" + height);
                // The fragment is told every keyboard height, including 0 when the keyboard
                // closes.
                mSmsCodeFragment.setKeyHeight(height);
                // Keyboard closed: scroll back to the top only if an earlier opening scrolled the
                // layout.
                if(0 == height) {
                    if(mScrollAllHeight>0)
                    mPhoneChangeLl.scrollTo(0,0);
                } else {
                    // Keyboard opened or resized: return to the top and restart the running total
                    // before scrolling, so the sum covers only the current height.
                    if(mScrollAllHeight>0)
                    mPhoneChangeLl.scrollTo(0,0);
                    mScrollAllHeight = 0;
                    scroll(height);
                }


            }
        });
    }

    @Override
    public void scroll(int height) {
        // The fragment computes the offset from the screen height; zero or negative means nothing
        // needs to move. For example, a result of 120 scrolls the root 120 px up and adds 120 to
        // mScrollAllHeight.
        int scrollHeight = mSmsCodeFragment.getScrollHeight(mScreenHeight);
        if(scrollHeight>0) {
            mPhoneChangeLl.scrollBy(0, scrollHeight);
            mScrollAllHeight += scrollHeight;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no keyboard callback touches the fragment or layout while the
        // activity is torn down.
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        super.onDestroy();
        ELog.i(TAG, "onDestroy()...");
        if(mPresenter != null) {
            mPresenter.destroy();
        }
    }

    public void setPassword(String password) {
        mPassword = password;
    }
}
