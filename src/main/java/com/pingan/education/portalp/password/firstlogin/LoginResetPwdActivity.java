/*
 * First-login screen where the user enters a new password twice. Text callbacks copy both fields
 * into mPwNew and mPwNewAgain and re-evaluate the Next button. Tapping Next requires the two to
 * match, then hands the password to LoginPwdPresenter. After a successful reset, childrenSize from
 * the launching intent picks the next screen: zero leads to child binding; otherwise a login event
 * is posted, the student home page opens and this screen finishes.
 */
package com.pingan.education.portalp.password.firstlogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.LoginEvent;
import com.pingan.education.portal.R;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.portalp.register.stepthree.BindChildrenActivity;
import com.pingan.education.ui.activity.BaseActivity;

public class LoginResetPwdActivity extends BaseActivity implements LoginPwdContract.View {

    private static final String TAG = LoginResetPwdActivity.class.getSimpleName();
    private LoginPwdContract.Presenter mPresenter;
    @BindView(R.id.iv_custom_tb_left)
    ImageButton mIbLeft;
    @BindView(R.id.et_new_pwd)
    SpEditText mEtPwd;
    @BindView(R.id.et_new_pwd_again)
    SpEditText mEtPWdAgain;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    private String mPwNew;
    private String mPwNewAgain;
    /**
     * Stays 0 when the intent has no extras, which routes the user to BindChildrenActivity after
     * the reset.
     */
    private int childrenSize=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_new_pwd;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    private void initialize() {
        initPresenter();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            childrenSize = bundle.getInt("childrenSize");
        }

        // Both fields get identical setSpChara settings, so the entry and the confirmation are
        // constrained alike.
        mEtPwd.setSpChara(true, "16");
        mEtPWdAgain.setSpChara(true, "16");

        // Runs before any typing while both strings are still null, so the button starts disabled.
        updateBtn();
    }

    private void initPresenter() {
        mPresenter = new LoginPwdPresenter(this);
        mPresenter.init();
    }


    @Override
    public void resetSuccess() {
        toastMessage("\u5bc6\u7801\u8bbe\u7f6e\u6210\u529f");
        // Only the else branch calls finish. After starting BindChildrenActivity, this screen
        // stays on the back stack.
        if (childrenSize == 0) {
            startActivity(new Intent(this, BindChildrenActivity.class));
        } else {
            AppEventManager.getInstance().postLoginEvent(new LoginEvent(LoginEvent.LOGIN));
            // The home page receives the SMS-code login route as its from extra.
            ARouter.getInstance().build("/portal/homepage/activity/HomePageStudentActivity")
                    .withString("from", "/portalp/login/activity/SmsCodeActivity")
                    .navigation(this);
            finish();
        }
    }

    @OnClick({R.id.iv_custom_tb_left, R.id.btn_next})
    public void onClick(View view) {
        int getAgainId = R.id.btn_next;
        int id = view.getId();
        if (id == R.id.iv_custom_tb_left) {
            finish();
        } else if (id == getAgainId) {
            // A mismatch shows a toast and returns before the presenter is called.
            if (!mPwNew.equals(mPwNewAgain)) {
                toastMessage(R.string.pwd_not_equal, Toast.LENGTH_SHORT);
                return;
            }
            mPresenter.resetPassword(mPwNew);
        }
    }

    private void updateBtn() {
        // Both entries need at least 8 characters. For example, "abcd1234" with "abcd123" leaves
        // the button disabled. Equality is checked only on click.
        boolean isEnable = (!TextUtils.isEmpty(mPwNew) && mPwNew.length() >= 8)
                && (!TextUtils.isEmpty(mPwNewAgain) && mPwNewAgain.length() >= 8);
        mBtnNext.setEnabled(isEnable);
    }

    @OnTextChanged(value = R.id.et_new_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwOldChanged(Editable editable) {//输入密码
        // Fires after every edit, so mPwNew always mirrors the first field.
        mPwNew = editable.toString();
        updateBtn();
    }

    @OnTextChanged(value = R.id.et_new_pwd_again, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwNewAChanged(Editable editable) {//确认密码
        mPwNewAgain = editable.toString();
        updateBtn();
    }

}
