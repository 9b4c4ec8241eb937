/*
 * Shows the signed-in user's current phone number, formatted, and offers a button that opens the
 * phone-number change screen. When that screen comes back with RESULT_OK, this screen passes
 * RESULT_OK on to its own caller and closes, so the caller learns the number was changed. The
 * views and click handlers are attached through ConfirmPhoneActivity_ViewBinding.
 */
package com.pingan.education.parent.me.changephone;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.parent.R;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.user.UserCenter;
import com.pingan.education.utils.CommonUtils;

/**
 * 更改手机 确认手机活动页
 */

@Route(name = "确认更换手机号页面",
        path = "/module/me/changephone/confirmphone/")
public class ConfirmPhoneActivity extends BaseActivity {
    /**
     * Sent with the navigation to the change screen and checked in onActivityResult, so only that
     * screen's result can close this page.
     */
    private static final int REQUEST_CODE_MODIFY_PHONE = 200;
    @BindView(R.id.btn_change_phone)
    Button btnChangePhone;
    @BindView(R.id.tv_now_phone)
    TextView tvNowPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initialize() {
        //初始化view
        initView();
    }

    private void initView() {
        // The number is read once at creation and is not refreshed later, so a change made
        // elsewhere shows only when the page is opened again.
        tvNowPhone.setText(CommonUtils.formatPhoneNum(UserCenter.getUserInfo().getPhoneNum()));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.me_confirmphone_activity;
    }

    @OnClick(R.id.iv_custom_tb_left)
    public void onIvTitleBarLeftClicked() {
        finish();
    }

    @OnClick(R.id.btn_change_phone)
    public void onViewClicked() {
        ARouter.getInstance().build("/portalp/personal/activity/PhoneNumActivity").navigation(this, REQUEST_CODE_MODIFY_PHONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled change or a result for another request leaves the
        // page open and returns nothing to the caller.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_MODIFY_PHONE) {
            // 结果需在 finish() 之前设置才能传回调用方
            setResult(RESULT_OK);
            finish();
        }
    }
}
