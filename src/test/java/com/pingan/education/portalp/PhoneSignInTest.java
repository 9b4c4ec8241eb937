/*
 * Opens the two-step phone sign-in over the parent SMS sign-in screen the way the parent home
 * does, with isFromHome set. Tapping next with no number must stay on the page with a toast. A
 * typed number moves to the code step, showing the number in 3-4-4 groups and a disabled resend. A
 * wrong code shows an error, empties the digit boxes and leaves the user signed out. The real code
 * closes both steps and signs in.
 */
package com.pingan.education.portalp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.portal.ShadowNullTextToast;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The phone sign-in in two steps, opened the way the parent home asks for a sign-in
 * (LogicUtils: the LoginPhoneActivity route with isFromHome): the number, then the 6-digit code;
 * both steps close and the asker is back on top, signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class PhoneSignInTest {

    private static final String PHONE = "13800000003";
    private static final String PHONE_STEP = "com.pingan.education.portalp.login.activity.LoginPhoneActivity";
    private static final String CODE_STEP = "com.pingan.education.portalp.smscode.activity.SmsCodeActivity";

    @Test
    public void parentSignsInWithTheNumberThenTheCode() throws Exception {
        AppDriver driver = ParentSignIn.start();
        // The asker's class name is kept so the end can check that both steps closed back to it.
        String asker = driver.current().getClass().getName();
        ARouter.getInstance().build("/portalp/login/activity/LoginPhoneActivity")
                .withBoolean("isFromHome", true).navigation(driver.current());
        driver.settle();
        ParentSignIn.assertOn(driver, PHONE_STEP);

        driver.tap("login_next");
        assertEquals("请输入手机号", ParentSignIn.lastToast());
        ParentSignIn.assertOn(driver, PHONE_STEP);

        driver.type("et_phone", PHONE);
        assertTrue(driver.find("btn_confirm").isEnabled());
        driver.tap("btn_confirm");
        ParentSignIn.assertOn(driver, CODE_STEP);
        assertEquals("验证码已发送至 138 0000 0003", ParentSignIn.text(driver, "tv_get_sms_result"));
        assertFalse("resend counts down", driver.find("tv_get_sms_code").isEnabled());

        // A full six-digit entry is checked without any tap. A wrong one sets the error line and
        // clears the digit boxes, as the empty tv_number1 shows.
        driver.type("et_sms_code", "000000");
        assertEquals("验证码错误，请重新输入", ParentSignIn.text(driver, "tv_get_sms_result"));
        assertEquals("", ParentSignIn.text(driver, "tv_number1"));
        assertFalse(UserCenter.isLogin());

        // The sign-in code is looked up under bizType 0, unlike 1 for phone change and 2 for
        // password reset.
        driver.type("et_sms_code", ParentSignIn.smsCode(PHONE, 0));
        driver.settle(3000);
        ParentSignIn.assertOn(driver, asker);
        assertTrue(UserCenter.isLogin());
        assertEquals(PHONE, UserCenter.getUserInfo().getPhoneNum());
    }
}
