/*
 * First screen of a fresh install, and the target of every "switch identity": the user says who
 * they are. The choice is stored in the portal preference, where LoadActivity and LogoutPresenter
 * read it at the next start or sign-out: 1 for a school account (teacher or student, signed in on
 * LoginActivity) and 2 for a parent (SMS sign-in), with "just look" letting a parent in without
 * signing in.
 */
package com.pingan.education.portal.idensel.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.portal.base.data.local.preference.PortalPreference;
import com.pingan.education.ui.activity.BaseActivity;

/**
 * Description ：身份选择页面
 */
@Route(path = "/portal/idensel/activity/IdentitySelActivity")
public class IdentitySelActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "tag_portal" + IdentitySelActivity.class.getSimpleName();

    /**
     * Values of PortalPreference's login identity, as LoadActivity and LogoutPresenter read them.
     */
    private static final int SEL_IDENTITY_SCHOOL = 1;
    private static final int SEL_IDENTITY_PARENT = 2;

    /**
     * This screen closes once the chosen page has opened.
     */
    private NavigationCallback mCallBack = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
            IdentitySelActivity.this.finish();
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.portal_idensel_activity;
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        ELog.i(TAG, "onViewCreated(), from = " + getIntent().getStringExtra("from"));
        findViewById(R.id.tv_iden_teacher).setOnClickListener(this);
        findViewById(R.id.tv_iden_student).setOnClickListener(this);
        findViewById(R.id.tv_iden_parent).setOnClickListener(this);
        findViewById(R.id.tv_iden_just_look).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        PortalPreference preference = PortalRepository.getInstance().getLocalDataSource().getPortalPreference();
        int id = v.getId();
        if (id == R.id.tv_iden_teacher || id == R.id.tv_iden_student) {
            // 老师、学生：账号或短信登录
            preference.setLoginIdentity(SEL_IDENTITY_SCHOOL);
            preference.setKeyJustLook(false);
            ARouter.getInstance().build("/portal/login/activity/LoginActivity")
                    .withString("from", "/portal/idensel/activity/IdentitySelActivity").navigation(this, mCallBack);
        } else if (id == R.id.tv_iden_parent) {
            // 家长：短信登录
            preference.setLoginIdentity(SEL_IDENTITY_PARENT);
            preference.setKeyJustLook(false);
            ARouter.getInstance().build("/portalp/login/smscode/LoginSmsCodeActivity")
                    .withString("from", "/portal/idensel/activity/IdentitySelActivity").navigation(this, mCallBack);
        } else if (id == R.id.tv_iden_just_look) {
            // 随便看看：家长身份，不登录直接到主页（与 LoadActivity 再次启动时相同）
            preference.setLoginIdentity(SEL_IDENTITY_PARENT);
            preference.setKeyJustLook(true);
            ARouter.getInstance().build("/portal/homepage/activity/HomePageStudentActivity")
                    .withString("from", "/portal/idensel/activity/IdentitySelActivity").navigation(this, mCallBack);
        }
    }
}
