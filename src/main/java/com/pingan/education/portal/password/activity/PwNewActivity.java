/*
 * Forces the user to set a new password by typing it twice, and is opened through the ARouter path
 * on the class. The two after-text-changed handlers copy each field into a string and recompute
 * the button. The button compares the two entries and passes a match to PwNewPresenter, and
 * onSetPwSucc toasts and closes the screen. Back does not leave the screen, so onSetPwSucc is the
 * only path in this class that calls finish.
 */
package com.pingan.education.portal.password.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.portal.R2;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.ui.activity.BaseActivity;

/**
 * 强制新密码设置
 */
@Route(
        name = "强制修改密码",
        path = "/portal/possword/activity/PwNewActivity")
public class PwNewActivity extends BaseActivity implements PwNewContract.View {
    private static final String TAG = "tag_portal" + PwNewActivity.class.getSimpleName();
    private PwNewContract.Presenter mPresenter;

    @BindView(R2.id.et_pw_new)
    SpEditText mPwNewEt;
    @BindView(R2.id.et_pw_new_again)
    SpEditText mPwNewAgainEt;
    @BindView(R2.id.iv_show_pw)
    CheckBox mPwShow;
    @BindView(R2.id.iv_show_pw_again)
    CheckBox mPwShowAgain;
    @BindView(R2.id.tv_error_tip)
    TextView mErrorTipTv;
    @BindView(R2.id.btn_pw_new_sure)
    Button mPwSetSure;


    /**
     * Latest text of each field. Both are null until the first edit, which updateSureBtn treats as
     * empty.
     */
    private String mPwNew, mPwNewAgain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().setLayout(-1, -1);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.login_pwnew_activity;
    }

    @Override
    protected int getLayoutScreenChanged(boolean isLandscape) {
        // Uses the same layout for portrait and landscape.
        return getContentViewId();
    }

    @Override
    protected void onScreenChanged(boolean isLandscape) {
        // Refills both fields from the cached strings when the orientation changes, so typed text
        // is not lost.
        mPwNewEt.setText(mPwNew);
        mPwNewAgainEt.setText(mPwNewAgain);
    }

    private void initialize() {
        initPresenter();
        mPwNewEt.setSpChara(true, "16");
        mPwNewAgainEt.setSpChara(true, "16");
        updateSureBtn();
    }

    private void initPresenter() {
        mPresenter = new PwNewPresenter(this);
        mPresenter.init();
    }

    @OnTextChanged(value = 2131493084, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwNewChanged(Editable s) {
        mPwNew = s.toString();
        updateSureBtn();
    }

    @OnTextChanged(value = 2131493085, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwNewAgainChanged(Editable s) {
        mPwNewAgain = s.toString();
        updateSureBtn();
    }

    @OnCheckedChanged(R2.id.iv_show_pw)
    public void onShowPwCheckedChanged(boolean isChecked) {
        // Checked shows the first field in plain text with the open-eye icon, and unchecked masks
        // it again.
        ELog.i(TAG, "isChecked = " + isChecked);
        if (isChecked) {
            mPwNewEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwShow.setButtonDrawable(getDrawable(R.drawable.login_eyes_open));
        } else {
            mPwNewEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwShow.setButtonDrawable(getDrawable(R.drawable.login_eyes_close));
        }
    }

    @OnCheckedChanged(R2.id.iv_show_pw_again)
    public void onShowPwAgainCheckedChanged(boolean isChecked) {
        ELog.i(TAG, "isChecked = " + isChecked);
        if (isChecked) {
            mPwNewAgainEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwShowAgain.setButtonDrawable(getDrawable(R.drawable.login_eyes_open));
        } else {
            mPwNewAgainEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwShowAgain.setButtonDrawable(getDrawable(R.drawable.login_eyes_close));
        }
    }

    /**
     * Needs only that both entries have at least eight characters. For example, "abcd1234" with
     * "abcd123" keeps the button disabled because the second entry has seven.
     */
    private void updateSureBtn() {
        boolean isEnable = !TextUtils.isEmpty(mPwNew) && mPwNew.length() >= 8
                && !TextUtils.isEmpty(mPwNewAgain) && mPwNewAgain.length() >= 8;
        mPwSetSure.setEnabled(isEnable);
    }

    @OnClick(R2.id.btn_pw_new_sure)
    public void onSureClick() {
        ELog.i(TAG, "onSureClick()");
        KeyboardUtils.hideSoftInput(this);

        // mPwNew is non-null here because the button stays disabled until both fields have text. A
        // mismatch shows the tip and keeps the screen open.
        if (mPwNew.equals(mPwNewAgain)) {
            mPresenter.setNewPw(mPwNew);
            mErrorTipTv.setVisibility(View.GONE);
        } else {
            mErrorTipTv.setText(R.string.student_modify_pw_new_not_equal_new_again);
            mErrorTipTv.setVisibility(View.VISIBLE);
        }

    }

    @OnTouch(R2.id.root_view)
    public boolean onTouch(){
        KeyboardUtils.hideSoftInput(this);
        // Returning false leaves the touch unconsumed, so the root view still handles it after the
        // keyboard is hidden.
        return false;
    }

    @Override
    public void onSetPwSucc() {
        toastMessage(R.string.student_login_set_new_pw_success, Toast.LENGTH_SHORT);
        finish();
    }

    private boolean isPwValid(String pw) {
        return !TextUtils.isEmpty(pw) && pw.length() >= 8;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back only hides the keyboard and the activity
        // stays open.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            // The null check covers a destroy that happens before initPresenter has run.
            mPresenter.destroy();
        }
    }
}
