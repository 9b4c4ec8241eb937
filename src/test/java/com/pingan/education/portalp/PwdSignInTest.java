/*
 * Drives the parent app from the SMS sign-in screen to the password sign-in screen and checks that
 * the sign-in button stays disabled until a password is typed. It then signs in and checks the
 * parent home and, in UserCenter, the user's name and single child. ParentSignIn does the
 * start-up, the screen checks and the home check.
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

/** The parent's password sign-in reaches the parent home as the SMS sign-in does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class PwdSignInTest {

    /**
     * The activity class name that assertOn compares with the screen on top; it is also handed to
     * assertAtParentHome.
     */
    private static final String PWD_SIGN_IN = "com.pingan.education.portalp.login.login.PwdLoginActivity";

    @Test
    public void parentSignsInWithAPasswordAndReachesTheHome() throws Exception {
        AppDriver driver = ParentSignIn.start();
        driver.tap("btn_pwd_login");
        ParentSignIn.assertOn(driver, PWD_SIGN_IN);

        driver.type("et_phone", "13800000003");
        assertFalse("no password, no sign-in", driver.find("btn_login").isEnabled());
        driver.type("et_pw_old", "abcd1234");
        assertTrue(driver.find("btn_login").isEnabled());
        driver.tap("btn_login");
        // The sign-in request and the move to the home finish asynchronously, so the app gets 3000
        // ms to settle before the checks.
        driver.settle(3000);

        ParentSignIn.assertAtParentHome(driver, PWD_SIGN_IN);
        assertTrue(UserCenter.isLogin());
        assertEquals("Wang Jianguo", UserCenter.getUserInfo().getPersonName());
        assertEquals(1, UserCenter.getChildrenInfo().size());
    }
}
