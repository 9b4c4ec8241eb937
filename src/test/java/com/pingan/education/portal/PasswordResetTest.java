/*
 * Drives the student-side forgotten-password flow end to end against the in-JVM backend
 * replacement. It goes from sign-in to the reset page, reads the SMS code from the backend's
 * state, sets a new password and expects the success page. The backend is obtained through
 * PortalSteps.backend() before the app starts, so the test can read that backend's SMS record for
 * the phone afterwards.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pingan.education.portal.password.activity.PwResetActivity;
import com.pingan.education.portal.password.activity.PwResetSuccActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "forgot password" on the sign-in page resets the password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class PasswordResetTest {

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        // Must run before start(), so that the store read below is the one the running backend
        // uses.
        PortalSteps.backend();
        AppDriver driver = PortalSteps.start();
        assertTrue(driver.waitFor("我是学生", 20));
        driver.tap("我是学生");
        driver.tap("忘记密码");
        assertEquals(PwResetActivity.class, driver.current().getClass());

        driver.type("et_phone", "13800000002");
        driver.tap("btn_get_code");
        // The code is looked up under bizType 2 for this phone. smsCode polls at most 10 × 3
        // settles of 300 ms and returns null if nothing arrived, which the next assert catches.
        String code = PortalSteps.smsCode(driver, "13800000002", 2, 10);
        assertNotNull(code);
        driver.type("et_sms_code", code);
        driver.type("et_password", "newpass123");
        driver.tap("tbtn_sure");

        // The reset request does not finish within the tap, so this polls up to 30 × 300 ms (about
        // 9 s) for the success screen before asserting.
        for (int i = 0; i < 30 && !(driver.current() instanceof PwResetSuccActivity); i++) {
            driver.settle(300);
        }
        assertEquals(PwResetSuccActivity.class, driver.current().getClass());
        // The server took the code (a code is good for one use).
        assertNull(PortalSteps.backend().lastSmsCode("13800000002", 2));
    }
}
