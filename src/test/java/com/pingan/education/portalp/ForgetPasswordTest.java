package com.pingan.education.portalp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.portal.ShadowNullTextToast;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The forgotten password, set anew with an SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class ForgetPasswordTest {

    private static final String FORGET = "com.pingan.education.portalp.password.forget.ForgetPasswordActivity";

    @Test
    public void parentSetsANewPasswordWithAnSmsCode() throws Exception {
        AppDriver driver = ParentSignIn.start();
        driver.tap("btn_forget_pwd");
        ParentSignIn.assertOn(driver, FORGET);

        driver.type("et_phone", "13800000003");
        // The next button is already enabled once a phone is typed, before any code or password is
        // entered.
        assertTrue(driver.find("btn_next").isEnabled());
        driver.tap("tv_get_sms_code");
        // The code is looked up under bizType 2. smsCode fails the test if no matching SMS line
        // was printed.
        driver.type("et_sms_code", ParentSignIn.smsCode("13800000003", 2));
        driver.type("et_pw_old", "abcd5678");
        driver.tap("btn_next");
        assertEquals("设置成功", ParentSignIn.lastToast());
    }
}
