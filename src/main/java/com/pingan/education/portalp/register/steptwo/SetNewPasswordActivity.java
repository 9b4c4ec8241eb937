/*
 * Lets the user enter a new password twice and submits it with the request ID passed in through
 * the intent extras. Both text watchers cache the field text and call updateBtn, which enables
 * next only when both entries are at least 8 characters long. On click, the two entries must match
 * before the presenter is called. When the presenter reports success, the child-binding screen is
 * started.
 */
package com.pingan.education.portalp.register.steptwo;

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

import com.pingan.education.portal.R;
import com.pingan.education.portal.R2;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.portal.register.RegisterApi;
import com.pingan.education.portalp.register.stepthree.BindChildrenActivity;
import com.pingan.education.ui.activity.BaseActivity;

public class SetNewPasswordActivity extends BaseActivity implements SetNewPasswordContract.View {

    private static final String TAG = SetNewPasswordActivity.class.getSimpleName();

    private SetNewPasswordContract.Presenter mPresenter;

    @BindView(R2.id.iv_custom_tb_left)
    ImageButton mIbLeft;
    @BindView(R2.id.et_new_pwd)
    SpEditText mEtPwd;
    @BindView(R2.id.et_new_pwd_again)
    SpEditText mEtPWdAgain;
    @BindView(R2.id.btn_next)
    Button mBtnNext;

    /**
     * Null until the matching field first changes; updateBtn treats null as empty.
     */
    private String mPwNew;
    private String mPwNewAgain;
    private String requestId;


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
        if (mPresenter != null)
            mPresenter.destroy();
    }

    private void initialize() {
        initPresenter();
        // requestId stays null when the activity starts without extras, and is then passed on
        // unchanged.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            requestId = bundle.getString("requestId");
        }
        mEtPwd.setSpChara(true, "16");
        mEtPWdAgain.setSpChara(true, "16");

        // Run once here because no text change has fired yet, so the button starts disabled.
        updateBtn();
    }

    private void initPresenter() {
        mPresenter = new SetNewPasswordPresenter(this);
        mPresenter.init();
    }


    @Override
    public void setNewPwdSucess() {
        // Starts the next step with the request id and without finishing, so back returns here.
        startActivity(new Intent(this, BindChildrenActivity.class).putExtra("requestId", requestId));
    }


    @OnClick({R2.id.iv_custom_tb_left, R2.id.btn_next})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_custom_tb_left) {
            finish();
        } else if (id == R.id.btn_next) {
            // The button is enabled only after both fields hold text, so mPwNew has been set by
            // the time this runs; a mismatch shows a toast and no request is sent.
            if (!mPwNew.equals(mPwNewAgain)) {
                toastMessage(R.string.pwd_not_equal, Toast.LENGTH_SHORT);
                return;
            }
            // requestId fills the contract's sVerifyCode slot, and RegisterApi.STEP_TWO is passed as step.
            mPresenter.setNewPwd(mPwNew, requestId, RegisterApi.STEP_TWO);
        }
    }

    private void updateBtn() {
        boolean isEnable = false;
        if (!TextUtils.isEmpty(mPwNew) && mPwNew.length() >= 8 &&
                !TextUtils.isEmpty(mPwNewAgain) && mPwNewAgain.length() >= 8) {
            isEnable = true;
        }
        mBtnNext.setEnabled(isEnable);
    }

    @OnTextChanged(value = R2.id.et_new_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwOldChanged(Editable text) {
        mPwNew = text.toString();
        updateBtn();
    }

    @OnTextChanged(value = R2.id.et_new_pwd_again, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwNewAChanged(Editable text) {
        mPwNewAgain = text.toString();
        updateBtn();
    }

}
