/*
 * Runs the settings screen. It shows the installed version label and picks the text and target of the
 * modify row by the user's identity. It shows or hides the new-version notice from the upgrade
 * query result, and refreshes the phone number on every resume. The presenter is created in
 * onCreate and destroyed in onDestroy, but it does no work.
 */
package com.pingan.education.portal.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.pingan.education.portal.R;
import com.pingan.education.portal.password.activity.PwModifyActivity;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.utils.StatusBarUtils;
import com.pingan.education.upgrade.UpgradeManager;
import com.pingan.education.upgrade.activity.AppUpgradeContract;
import com.pingan.education.upgrade.activity.AppUpgradePresenter;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;

public class SettingActivity extends BaseActivity implements SettingContract.View,
        AppUpgradeContract.View {

    private static final String TAG = SettingActivity.class.getSimpleName();

    @BindView(R.id.tv_ab_title)
    TextView mAbTitleTv;

    @BindView(R.id.tv_versiontxt)
    TextView mVersionText;

    @BindView(R.id.tv_version_notice)
    TextView mVersionNotice;

    @BindView(R.id.tv_modify_text)
    TextView mModifyText;

    @BindView(R.id.tv_user_phone_num)
    TextView tvUserValuePhone;
    /**
     * This is the request code the phone-number screen is launched with through ARouter, so that
     * screen is opened for a result.
     */
    private static final int REQUEST_CODE_MODIFY_PHONE = 200;

    private SettingContract.Presenter mPresenter;

    /**
     * initialize() writes to bound views, so it runs only after super.onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置为亮色的状态栏
        StatusBarUtils.setLightMode(this);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.personal_setting_activity;
    }

    private void initialize() {
        mAbTitleTv.setText(R.string.setting_title);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new SettingPresenter(this);
        mPresenter.init();
    }

    private void initView() {
        // The version shown is the installed version name, read at run time and formatted into the
        // string resource.
        String versionStr = getString(R.string.setting_about_status, AppUtils.getAppVersionName());
        mVersionText.setText(versionStr);
        // 判断是家长还是老师
        if (UserCenter.getUserInfo().getIdentity() == Login.IDENTITY_STUDENT) {
            mModifyText.setText(R.string.setting_modify_pw);
        } else {
            mModifyText.setText(R.string.login_phone_change_modify_title);
        }
        // This activity is passed both as the context and as the view, so the result comes back in
        // onGetAppUpgradeComp.
        UpgradeManager.getInstance().queryAppUpgrade(this, this, false, false);
    }

    @OnClick({R.id.ll_ab_back, R.id.rl_modify_pw, R.id.rl_lock_voice, R.id.ib_lock_voice, R.id.rl_lock_face,
            R.id.ib_lock_face, R.id.rl_lock_choice, R.id.ib_lock_choice, R.id.rl_language, R.id.ib_language, R.id.rl_about, R.id.ib_about})
    public void onSettingClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_ab_back) {
            finish();
        } else if (id == R.id.rl_modify_pw) {
            // 判断是家长还是老师
            if (UserCenter.getUserInfo().getIdentity() == Login.IDENTITY_STUDENT) {
                Intent intent = new Intent(this, PwModifyActivity.class);
                startActivity(intent);
            } else {
                //modify phone
                ARouter.getInstance().build("/portalp/personal/activity/PhoneNumActivity")
                        .navigation(this, REQUEST_CODE_MODIFY_PHONE);
            }
        } else if (id == R.id.ib_lock_voice || id == R.id.rl_lock_voice
                || id == R.id.ib_lock_face || id == R.id.rl_lock_face
                || id == R.id.ib_lock_choice || id == R.id.rl_lock_choice) {
            // The voice, face and choice lock rows and their buttons all show the same placeholder
            // toast.
            toastMessage(R.string.setting_unknow, Toast.LENGTH_SHORT);
        } else if (id == R.id.ib_language || id == R.id.rl_language) {
            toastMessage(R.string.setting_unknow, Toast.LENGTH_SHORT);
        } else if (id == R.id.ib_about || id == R.id.rl_about) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }


    @Override
    public void onGetAppUpgradeComp(boolean isSucc, int upgradeType) {
        if (isSucc) {
            if (upgradeType != AppUpgradePresenter.UPDATE_TYPE_IGNORE) {
                mVersionNotice.setVisibility(View.VISIBLE);
            } else {
                mVersionNotice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so a number changed in the phone screen is shown on return.
        // Identity 1 always gets an empty field.
        super.onResume();
        // 判断是老师还是家长 来设置界面手机号
        if (UserCenter.getUserInfo().getIdentity() == Login.IDENTITY_STUDENT) {
            tvUserValuePhone.setText("");
        } else {
            tvUserValuePhone.setText(UserCenter.getUserInfo().getPhoneNum());
        }

    }
}
