/*
 * Starts a fresh install, expects the identity choice screen, picks the teacher identity and
 * checks that the app moves to the account sign-in page. The choice is then read back from the
 * portal preferences: identity 1 is stored and the visitor flag is off.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.portal.base.data.local.preference.PortalPreference;
import com.pingan.education.portal.idensel.activity.IdentitySelActivity;
import com.pingan.education.portal.login.activity.LoginActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A fresh install chooses its identity, which is kept for the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class IdentitySelTest {

    @Test
    public void freshInstallChoosesTeacherThenSignsInOnTheSchoolPage() throws Exception {
        AppDriver driver = PortalSteps.start();
        assertTrue(driver.waitFor("请选择您的身份", 20));
        assertEquals(IdentitySelActivity.class, driver.current().getClass());

        driver.tap("我是老师");

        assertTrue(driver.waitFor("账号登录", 10));
        assertEquals(LoginActivity.class, driver.current().getClass());
        PortalPreference preference = PortalRepository.getInstance().getLocalDataSource().getPortalPreference();
        // The teacher button stores 1, the same value LoadActivityRoutingTest seeds to reach the
        // school sign-in.
        assertEquals(1, preference.getLoginIdentity());
        assertFalse(preference.isJustLook());
    }
}
