/*
 * Shows the signed-in user's current phone number and hosts an SmsCodePFragment that collects the
 * new number, SMS code and password for a phone change. The fragment reports through onViewEnable
 * whether its input is complete, and that drives the confirm button. Confirming passes the
 * fragment's three values to a PhoneNumPresenter, which answers in onPhoneChangeComp. On success
 * the user info is reloaded, a toast is shown and the activity closes. The presenter is created in
 * onCreate and destroyed in onDestroy.
 */
package com.pingan.education.portalp.phone.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.LoginEvent;
import com.pingan.education.portal.R;
import com.pingan.education.portal.R2;
import com.pingan.education.portal.personal.activity.PhoneNumContract;
import com.pingan.education.portal.personal.activity.PhoneNumPresenter;
import com.pingan.education.portal.userinfo.UserInfoConstract;
import com.pingan.education.portal.userinfo.UserInfoPresenter;
import com.pingan.education.portalp.smscode.fragment.SmsCodePFragment;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.SmsCodeGet;

/**
 * 绑定手机号页面
 */
@Route(name = "绑定手机号页面", path = "/portalp/personal/activity/PhoneNumActivity")
public class PhoneModifyActivity extends BaseActivity implements PhoneNumContract.View, UserInfoConstract.View, SmsCodePFragment.OnViewEnableListener {
    private static final String TAG = PhoneModifyActivity.class.getSimpleName();

    @BindView(R2.id.btn_confirm)
    Button btnConfirm;
    @BindView(R2.id.tv_change_phone_curr)
    TextView tvChangePhoneCurr;

    /**
     * Created in initPresenter during onCreate and released in onDestroy; it is null before that,
     * which is why onDestroy checks it.
     */
    private PhoneNumContract.Presenter mPresenter;
    private SmsCodePFragment mSmsCodePFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.plogin_modify_phone_activity;
    }

    private void initialize() {
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new PhoneNumPresenter(this);
        mPresenter.init();
    }

    private void initView() {
        String phone = UserCenter.getUserInfo().getPhoneNum();
        // Groups the stored number as 3-4-rest, so 13812345678 is shown as "138 1234 5678". The
        // number must have at least seven characters, or substring throws.
        tvChangePhoneCurr.setText(getString(R.string.login_modify_phone_current_phone, phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7)));

        mSmsCodePFragment = new SmsCodePFragment();
        mSmsCodePFragment.setViewEnbaleListener(this);
        mSmsCodePFragment.setType(SmsCodeGet.TYPE_BAND_PHONE_NUM);
        mSmsCodePFragment.setPhoneNum("");
        // The fragment goes into the fl_sms_code container; commit is asynchronous, so the
        // fragment's views exist only after the transaction has run.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_sms_code, mSmsCodePFragment);
        ft.commit();
    }

    @OnClick({R2.id.iv_title_bar_left, R2.id.btn_confirm})
    public void onIvTitleBarLeftClicked(View view) {
        // One handler serves both bound views and tells them apart by view id.
        int id = view.getId();
        if (id == R.id.iv_title_bar_left) {
            finish();
        } else if (id == R.id.btn_confirm) {
            // Closes the soft keyboard first, then hands the fragment's current number, code and
            // password to the presenter.
            KeyboardUtils.hideSoftInput(this);
            mPresenter.phoneChange(mSmsCodePFragment.getPhoneNum(), mSmsCodePFragment.getSMSCode(), mSmsCodePFragment.getPwd());
        }
    }

    @Override
    public void onViewEnable(boolean isEnable) {
        // The fragment calls this whenever its input validity changes, so the button state follows
        // the fragment's checks and not this activity's own.
        btnConfirm.setEnabled(isEnable);
    }

    @Override
    public void onPhoneChangeComp(boolean isSucc, String errMsg) {
        // On success this reloads the user info and shows the success toast; the activity closes
        // when the reload reports back. Any other result shows the error message and leaves the
        // screen open.
        if (isSucc) {
            new UserInfoPresenter(this).getUserInfo();
            toastMessage(R.string.login_phone_modify_succ,0);
        } else {
            toastMessage(errMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onGetUserInfoComp(boolean isSucc) {
        // Posts a LoginEvent built with 4 to app listeners and returns RESULT_OK to the caller
        // before closing.
        AppEventManager.getInstance().postLoginEvent(new LoginEvent(LoginEvent.USER_INFO_REFRESH));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
