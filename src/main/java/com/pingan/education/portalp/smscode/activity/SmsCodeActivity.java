/*
 * Second step of the parent's phone sign-in: the 6-digit SMS code for the number LoginPhoneActivity
 * passes in EXTRA_PHONE. The code is requested on opening (no picture code on this path) and again
 * from the resend label after its 60-second countdown. The code is typed into one hidden field
 * whose digits are shown one a box; the sixth digit signs the parent in (SMS login, identity 2).
 * As on the SMS sign-in screen, the profile is then fetched, and the first-login password screen or
 * the parent home follows. The caller gets RESULT_OK. Views and handlers are bound by
 * SmsCodeActivity_ViewBinding.
 */
package com.pingan.education.portalp.smscode.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.LoginEvent;
import com.pingan.education.portal.PortalApi;
import com.pingan.education.portal.R;
import com.pingan.education.portal.SE_login;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.portal.userinfo.UserInfoConstract;
import com.pingan.education.portal.userinfo.UserInfoPresenter;
import com.pingan.education.portalp.login.smscode.LoginSmsCodeContract;
import com.pingan.education.portalp.login.smscode.LoginSmsCodePresenter;
import com.pingan.education.portalp.password.firstlogin.LoginResetPwdActivity;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;
import com.pingan.education.user.data.api.SmsCodeGet;

import java.util.List;

/**
 * Registered with ARouter under this path. The class implements both view contracts because a
 * successful login starts a profile fetch whose result also comes back to this activity.
 */
@Route(path = "/portalp/login/activity/SmsCodeActivity")
public class SmsCodeActivity extends BaseActivity implements LoginSmsCodeContract.View, UserInfoConstract.View {

    public static final String EXTRA_PHONE = "phone";
    private static final int LEN_CODE = 6;

    /**
     * These fields are package-private so the view binding can assign them; onCreate uses them
     * right after super.onCreate, so they must already be bound by then.
     */
    SpEditText etSmsCode;
    TextView tvNumber1;
    TextView tvNumber2;
    TextView tvNumber3;
    TextView tvNumber4;
    TextView tvNumber5;
    TextView tvNumber6;
    TextView tvGetSmsResult;
    TextView tvGetSmsCode;
    LinearLayout llSmsCode;

    private LoginSmsCodeContract.Presenter mPresenter;
    private String mPhoneNum;
    /**
     * When true, a completed login only closes this screen instead of opening the home page.
     */
    private boolean mIsFromHome;
    /**
     * Keeps the flag from the login response until the profile fetch completes, because only then
     * is the next screen chosen.
     */
    private boolean mNeedUpdatePassword;

    /**
     * Counts 60 seconds in steps of one second. For example, with 42000 ms left, onTick shows 42.
     * The resend label stays disabled until onFinish.
     */
    private final CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (tvGetSmsCode != null) {
                tvGetSmsCode.setText(getString(R.string.login_login_get_sms_code_timer, (int) (millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                tvGetSmsCode.setText(R.string.login_login_get_sms_code_again);
                tvGetSmsCode.setEnabled(true);
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.plogin_sms_code_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The phone number from the previous screen. Both the send request and the formatted "sent
        // to" message depend on it.
        mPhoneNum = getIntent().getStringExtra(EXTRA_PHONE);
        mIsFromHome = getIntent().getBooleanExtra("isFromHome", false);
        mPresenter = new LoginSmsCodePresenter(this);
        mPresenter.init();
        tvGetSmsResult.setText("");
        // The code is sent as soon as the screen opens, with no tap needed.
        requestSmsCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountDownTimer.cancel();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    private void requestSmsCode() {
        // The resend label is disabled before sending, so repeated taps cannot send twice. It is
        // enabled again only by a failed send or by the countdown's onFinish.
        tvGetSmsCode.setEnabled(false);
        mPresenter.getSmsCode(SmsCodeGet.TYPE_SMS_CODE_LOG_IN, mPhoneNum);
    }

    public void smsCodeAfterTextChanged(Editable s) {
        SE_login.reportJ0403();
        // Each box shows the digit at its own index, or nothing, so deleting a digit blanks its
        // box. For example, "123" fills boxes 1 to 3 and clears boxes 4 to 6.
        TextView[] boxes = {tvNumber1, tvNumber2, tvNumber3, tvNumber4, tvNumber5, tvNumber6};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
        }
        // Login starts only at exactly six digits. The phone and the typed code go into their
        // argument slots and the unused slots are null.
        if (s.length() == LEN_CODE) {
            KeyboardUtils.hideSoftInput(etSmsCode);
            mPresenter.login(1, 2, null, null, mPhoneNum, s.toString(), null);
        }
    }

    public void onSmsCodeClicked(View view) {
        int id = view.getId();
        // One handler serves the back arrow, the row of boxes and the resend label; the view id
        // tells them apart.
        if (id == R.id.iv_custom_tb_left) {
            finish();
        } else if (id == R.id.ll_sms_code) {
            // Tapping the boxes focuses the hidden field, so the typed digits land in it.
            etSmsCode.requestFocus();
            KeyboardUtils.showSoftInput(etSmsCode);
        } else if (id == R.id.tv_get_sms_code) {
            SE_login.reportJ0402();
            requestSmsCode();
        }
    }

    @Override
    public void updateCaptCha(String captUrl) {
        // This path sends no picture code; the presenter's captcha refresh after a failed send has
        // nothing to show here.
    }

    @Override
    public void onGetSmsCodeComp(boolean isSucc) {
        if (isSucc) {
            // Splits the number into groups of 3, 4 and the rest. For example, 12345678901 is
            // shown as "123 4567 8901".
            tvGetSmsResult.setText(getString(R.string.plogin_sms_code_sent_to,
                    mPhoneNum.substring(0, 3) + " " + mPhoneNum.substring(3, 7) + " " + mPhoneNum.substring(7)));
            // The countdown starts only after a send succeeds.
            mCountDownTimer.start();
        } else {
            tvGetSmsResult.setText(R.string.login_login_tip_get_code_failed);
            // After a failed send the label is enabled at once, without a countdown.
            tvGetSmsCode.setText(R.string.login_login_get_sms_code_again);
            tvGetSmsCode.setEnabled(true);
        }
    }

    @Override
    public void onLoginComp(boolean isSucc, Login.LoginEntity loginEntity, boolean isNetworkError) {
        if (isSucc) {
            SE_login.reportJ0404(UserCenter.getLoginInfo().getPersonId());
            mNeedUpdatePassword = loginEntity.isNeedUpdatePassword();
            PortalRepository.getInstance().getLocalDataSource().getPortalPreference().setKeyJustLook(false);
            // The loading indicator stays up during the profile fetch; onGetUserInfoComp hides it.
            showLoading();
            new UserInfoPresenter(this).getUserInfo();
        } else {
            hideLoading();
            // A rejected code is cleared so the six boxes can be typed again.
            tvGetSmsResult.setText(isNetworkError ? R.string.login_capt_network_trouble : R.string.plogin_sms_code_wrong);
            etSmsCode.setText("");
        }
    }

    @Override
    public void onGetUserInfoComp(boolean isSucc) {
        hideLoading();
        // When the fetch fails, the screen stays open and no result is set.
        if (!isSucc) {
            return;
        }
        // RESULT_OK is set before any success branch finishes the screen.
        setResult(Activity.RESULT_OK);
        if (mNeedUpdatePassword) {
            List<?> children = UserCenter.getChildrenInfo();
            Intent intent = new Intent(this, LoginResetPwdActivity.class);
            // Passes the number of children, or 0 when the list is null.
            intent.putExtra("childrenSize", children == null ? 0 : children.size());
            startActivity(intent);
            finish();
        } else {
            // The login event is posted here only on the normal path; the reset-password branch
            // above does not post it.
            AppEventManager.getInstance().postLoginEvent(new LoginEvent(LoginEvent.LOGIN));
            if (mIsFromHome) {
                finish();
            } else {
                ARouter.getInstance().build(PortalApi.PAGE_HOME_STUDENT)
                        .withString("from", PortalApi.PAGE_SMS_CODE)
                        .navigation(this, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                // The screen finishes only after the navigation has arrived, so it
                                // does not close before the home page opens.
                                finish();
                            }
                        });
            }
        }
    }
}
