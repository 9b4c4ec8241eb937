/*
 * Lets the user change their password by typing the old password and then the new one twice. Each
 * after-text-changed handler copies its field into a string field and re-runs updateSureBtn, so
 * the OK button tracks all three inputs. On OK, the two new entries are compared here, and only a
 * match is handed to PwModifyPresenter; the presenter then calls onModifyPwSucc, which toasts,
 * closes the screen and reports an event. Three checkboxes switch each field between masked and
 * plain text. The presenter is created in onCreate and released in onDestroy.
 */
package com.pingan.education.portal.password.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.KeyboardUtils;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.portal.R2;
import com.pingan.education.portal.SE_portal;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.utils.StatusBarUtils;
import com.pingan.education.user.UserCenter;

/**
 * 原密码修改
 */
public class PwModifyActivity extends BaseActivity implements PwModifyContract.View {
    private static final String TAG = PwModifyActivity.class.getSimpleName();
    private PwModifyContract.Presenter mPresenter;

    @BindView(R2.id.et_old_pw)
    SpEditText mPwOldEt;
    @BindView(R2.id.et_new_pw)
    SpEditText mPwNewEt;
    @BindView(R2.id.et_new_pw_again)
    SpEditText mPwNewAgainEt;
    @BindView(R2.id.iv_show_pw_old)
    CheckBox mPwOldShow;
    @BindView(R2.id.iv_show_pw_new)
    CheckBox mPwNewShow;
    @BindView(R2.id.iv_show_pw_again)
    CheckBox mPwNewShowAgain;
    @BindView(R2.id.tv_error_tip)
    TextView mErrorTipTv;
    @BindView(R2.id.btn_ok)
    TextView mOKBtn;
    @BindView(R2.id.tv_ab_title)
    TextView mAbTitleTv;

    /**
     * Latest text of each field, written only by the after-text-changed handlers. All three start
     * null, which TextUtils.isEmpty treats as empty.
     */
    private String mPwOld, mPwNew, mPwNewAgain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightMode(this);
        // initialize runs after super.onCreate and ends with updateSureBtn, so the OK button
        // starts disabled while the fields are still null.
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.login_pwmodify_activity;
    }

    private void initialize() {
        mAbTitleTv.setText(R.string.student_modify_pw_title);
        initPresenter();
        mPwOldEt.setSpChara(true, "16");
        mPwNewEt.setSpChara(true, "16");
        mPwNewAgainEt.setSpChara(true, "16");
        updateSureBtn();
    }

    private void initPresenter() {
        mPresenter = new PwModifyPresenter(this);
        mPresenter.init();
    }

    @OnTextChanged(value = R2.id.et_old_pw, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwOldChanged(Editable s) {
        mPwOld = s.toString();
        updateSureBtn();
    }

    @OnTextChanged(value = R2.id.et_new_pw, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwNewAChanged(Editable s) {
        mPwNew = s.toString();
        updateSureBtn();
    }

    @OnTextChanged(value = R2.id.et_new_pw_again, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPwNewAgainChanged(Editable s) {
        mPwNewAgain = s.toString();
        updateSureBtn();
    }

    @OnClick({R2.id.btn_cancle, R2.id.btn_ok, R2.id.ll_ab_back})
    public void onClick(View view) {
        KeyboardUtils.hideSoftInput(this);
        int id = view.getId();
        if (id == R.id.btn_cancle || id == R.id.ll_ab_back) {
            finish();
        } else if (id == R.id.btn_ok) {
            // mPwNew cannot be null here, because updateSureBtn keeps OK disabled until all three
            // fields hold text. The comparison is case-sensitive, so "Abcdefgh" against "abcdefgh"
            // shows the mismatch tip and sends nothing.
            if (!mPwNew.equals(mPwNewAgain)) {
                mErrorTipTv.setText(R.string.student_modify_pw_new_not_equal_new_again);
                mErrorTipTv.setVisibility(View.VISIBLE);
            } else {
                // The tip is hidden as soon as the request is started, not when it finishes.
                mPresenter.modifyPw(mPwOld, mPwNew);
                mErrorTipTv.setVisibility(View.GONE);
            }
        }
    }

    @OnCheckedChanged(R2.id.iv_show_pw_old)
    public void onShowOldPwCheckedChanged(boolean isChecked) {
        ELog.i(TAG, "isChecked = " + isChecked);
        // Checked shows the old password as plain text with the open-eye icon, and unchecked masks
        // it again. The other two toggles follow the same pattern for their own field.
        if (isChecked) {
            mPwOldEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwOldShow.setButtonDrawable(getDrawable(R.drawable.login_eyes_open));
        } else {
            mPwOldEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwOldShow.setButtonDrawable(getDrawable(R.drawable.login_eyes_close));
        }
    }

    @OnCheckedChanged(R2.id.iv_show_pw_new)
    public void onShowNewPwCheckedChanged(boolean isChecked) {
        ELog.i(TAG, "isChecked = " + isChecked);
        if (isChecked) {
            mPwNewEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwNewShow.setButtonDrawable(getDrawable(R.drawable.login_eyes_open));
        } else {
            mPwNewEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwNewShow.setButtonDrawable(getDrawable(R.drawable.login_eyes_close));
        }
    }

    @OnCheckedChanged(R2.id.iv_show_pw_again)
    public void onShowAgainPwCheckedChanged(boolean isChecked) {
        ELog.i(TAG, "isChecked = " + isChecked);
        if (isChecked) {
            mPwNewAgainEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwNewShowAgain.setButtonDrawable(getDrawable(R.drawable.login_eyes_open));
        } else {
            mPwNewAgainEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwNewShowAgain.setButtonDrawable(getDrawable(R.drawable.login_eyes_close));
        }
    }

    private void updateSureBtn() {
        // Enables OK only when all three fields have at least eight characters; length alone
        // counts here. Example: old "oldpass1" (8), new "newpass12" (9) and repeat "newpass1" (8)
        // enable the button, and the click then shows the mismatch tip.
        boolean isEnable = !TextUtils.isEmpty(mPwNew) && mPwNew.length() >= 8
                && !TextUtils.isEmpty(mPwNewAgain) && mPwNewAgain.length() >= 8
                && !TextUtils.isEmpty(mPwOld) && mPwOld.length() >= 8;
        mOKBtn.setEnabled(isEnable);
    }

    @Override
    public void onModifyPwSucc() {
        toastMessage(getString(R.string.student_modify_pw_success), Toast.LENGTH_SHORT);
        // finish is called before the report, so the event is sent while the activity is already
        // finishing.
        finish();
        // 埋点
        UserCenter.getUserInfo().getIdentity();
        SE_portal.reportA0507();
    }

    private boolean isPwValid(String pw) {
        return !TextUtils.isEmpty(mPwNewAgain) && mPwNewAgain.length() >= 8;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that happens before initPresenter has run.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
