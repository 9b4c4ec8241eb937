/*
 * First step of the parent's phone sign-in: the phone number. The number is spaced 3-4-4 as it is
 * typed and kept digits-only in mPhoneNum; next (the confirm button or the arrow) opens the code
 * step, SmsCodeActivity, for a valid mobile number, and shows the empty or wrong number message
 * otherwise. "Just look" enters the parent home without signing in, and the identity switch goes
 * back to identity selection. When the code step reports a sign-in, this screen hands RESULT_OK to
 * its own caller and closes. Views and handlers are bound by LoginPhoneActivity_ViewBinding.
 */
package com.pingan.education.portalp.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.pingan.education.h5.H5Const;
import com.pingan.education.portal.PortalApi;
import com.pingan.education.portal.R;
import com.pingan.education.portal.SE_login;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.portalp.smscode.activity.SmsCodeActivity;
import com.pingan.education.ui.activity.BaseActivity;

@Route(path = "/portalp/login/activity/LoginPhoneActivity")
public class LoginPhoneActivity extends BaseActivity {

    private static final int REQUEST_SMS_CODE = 1;

    ImageButton ibtnCancel;
    SpEditText etPhone;
    ImageView ibtnDelete;
    Button btnConfirm;
    TextView tvUserProto;

    /**
     * Digits only, e.g. "138 1234 5678" is kept as "13812345678".
     */
    private String mPhoneNum;
    private boolean mIsPhoneDel;
    /**
     * Sent by the parent home (LogicUtils) when it asks for a sign-in: the code step then returns
     * to it instead of opening a new home.
     */
    private boolean mIsFromHome;

    @Override
    protected int getContentViewId() {
        return R.layout.plogin_login_phone_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFromHome = getIntent().getBooleanExtra("isFromHome", false);
        initUserProtocol();
        ibtnDelete.setVisibility(View.GONE);
        btnConfirm.setEnabled(false);
    }

    private void initUserProtocol() {
        SpannableString proto = new SpannableString(getString(R.string.login_login_tip_user_proto));
        proto.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SE_login.reportJ0405();
                ARouter.getInstance().build("/common/customwebview/CWebViewActivity")
                        .withBoolean("tag_isshow_title", true)
                        .withString("tag_cwebview_title", getString(R.string.login_login_tip_user_proto_title))
                        .withString("tag_cwebview_url", String.format("%s/task/protocal", H5Const.H5_PATRIARCH_HOUSEHOLD))
                        .navigation(LoginPhoneActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.btn_enable));
                ds.setUnderlineText(false);
            }
        }, 0, proto.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUserProto.setText(new SpannableStringBuilder(getString(R.string.read_accept_proto)).append(proto));
        tvUserProto.setMovementMethod(LinkMovementMethod.getInstance());
        tvUserProto.setHighlightColor(Color.TRANSPARENT);
    }

    public void phoneTextChanged(CharSequence s, int start, int before, int count) {
        mIsPhoneDel = before > count;
    }

    public void phoneAfterTextChanged(Editable s) {
        SE_login.reportJ0401();
        mPhoneNum = s.toString().replaceAll("\\s*", "");
        // "1381" becomes "138 1" while typing; deleting back to "138 " drops the trailing space.
        if (!mIsPhoneDel && (s.length() == 4 || s.length() == 9)) {
            s.insert(s.length() - 1, " ");
        }
        if (mIsPhoneDel && (s.length() == 4 || s.length() == 9)) {
            s.delete(s.length() - 1, s.length());
        }
        ibtnDelete.setVisibility(TextUtils.isEmpty(mPhoneNum) ? View.GONE : View.VISIBLE);
        btnConfirm.setEnabled(RegexUtils.isMobileExact(mPhoneNum));
    }

    public void onLoginPhoneClicked(View view) {
        int id = view.getId();
        if (id == R.id.login_cancel) {
            finish();
        } else if (id == R.id.ibtn_delete) {
            etPhone.setText("");
        } else if (id == R.id.btn_confirm || id == R.id.login_next) {
            if (TextUtils.isEmpty(mPhoneNum)) {
                toastMessage(getString(R.string.login_empty_phone));
            } else if (!RegexUtils.isMobileExact(mPhoneNum)) {
                toastMessage(getString(R.string.login_error_phone));
            } else {
                KeyboardUtils.hideSoftInput(etPhone);
                Intent intent = new Intent(this, SmsCodeActivity.class);
                intent.putExtra(SmsCodeActivity.EXTRA_PHONE, mPhoneNum);
                intent.putExtra("isFromHome", mIsFromHome || getCallingActivity() != null);
                startActivityForResult(intent, REQUEST_SMS_CODE);
            }
        } else if (id == R.id.tv_just_look) {
            PortalRepository.getInstance().getLocalDataSource().getPortalPreference().setKeyJustLook(true);
            ARouter.getInstance().build(PortalApi.PAGE_HOME_STUDENT)
                    .withString("from", PortalApi.PAGE_LOGIN_PARENT)
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        } else if (id == R.id.login_switch_identity) {
            KeyboardUtils.hideSoftInput(etPhone);
            ARouter.getInstance().build(PortalApi.PAGE_IDENTITY_SEL)
                    .withString("from", PortalApi.PAGE_LOGIN_PARENT)
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code step signed the parent in: the caller (e.g. the supervise tab, which waits for
        // RESULT_OK) hears of it, and this step closes.
        if (requestCode == REQUEST_SMS_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
