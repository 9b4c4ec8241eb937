/*
 * Runs the parent SMS sign-in from the app's start. The sign-in button waits for a code, and
 * asking for a code disables the send button. A wrong code leaves the parent on the SMS screen and
 * signed out. The code the backend issued signs the parent in and reaches the parent home with
 * identity 2 and the child in UserCenter.
 */
package com.pingan.education.portalp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.education.portal.ShadowNullTextToast;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The parent's SMS sign-in, from the app's start to the parent home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class SmsSignInTest {

    private static final String PHONE = "13800000003";

    @Test
    public void parentSignsInWithAnSmsCodeAndReachesTheHomeWithTheirChild() throws Exception {
        AppDriver driver = ParentSignIn.start();
        driver.type("et_phone", PHONE);
        assertFalse("no code yet, no sign-in", driver.find("btn_login").isEnabled());
        driver.tap("tv_get_sms_code");
        assertFalse("the send button counts down", driver.find("tv_get_sms_code").isEnabled());

        // 000000 must be refused: the next checks expect the SMS screen still on top and
        // UserCenter still signed out.
        driver.type("et_pw_old_a", "000000");
        driver.tap("btn_login");
        ParentSignIn.assertOn(driver, ParentSignIn.SMS_SIGN_IN);
        assertFalse(UserCenter.isLogin());

        driver.type("et_pw_old_a", ParentSignIn.smsCode(PHONE, 0));
        assertTrue(driver.find("btn_login").isEnabled());
        driver.tap("btn_login");
        driver.settle(3000);

        ParentSignIn.assertAtParentHome(driver, ParentSignIn.SMS_SIGN_IN);
        assertTrue(UserCenter.isLogin());
        assertEquals(2, UserCenter.getLoginInfo().getIdentity());
        assertEquals("Wang Xiaoming", UserCenter.getChildrenInfo().get(0).getPersonName());
    }
}
