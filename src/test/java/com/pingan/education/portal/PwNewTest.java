/*
 * Marks the seeded teacher as needing a new password in the backend store before launch, then
 * signs in and expects the new-password page first. After matching entries it expects the success
 * toast and the teacher home, and checks that the store's flag was cleared.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.education.portal.homepage.activity.HomePageTeacherActivity;
import com.pingan.education.portal.password.activity.PwNewActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Store;

/** A first sign-in that must set a new password opens that page before the home is used. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class PwNewTest {

    @Test
    public void firstSignInSetsANewPassword() throws Exception {
        Store store = PortalSteps.backend();
        // The flag is set on the seeded person row before start() and sign-in, so the sign-in sees
        // it. PortalSteps keeps one store in a static field, so every later backend() call returns
        // this same object.
        store.find("persons", "personCode", "T1001").addProperty("needUpdatePassword", true);
        AppDriver driver = PortalSteps.start();

        PortalSteps.signInTeacher(driver);

        assertTrue(PortalSteps.waitForScreen(driver, PwNewActivity.class, 10));
        driver.type("et_pw_new", "newpass123");
        driver.type("et_pw_new_again", "newpass123");
        driver.tap("btn_pw_new_sure");
        assertTrue(PortalSteps.waitForToast(driver, "新密码设置成功", 10));
        assertTrue(PortalSteps.waitForScreen(driver, HomePageTeacherActivity.class, 10));
        // Reads the flag back from the same row to show that saving the new password also cleared
        // it.
        assertFalse(Store.bool(store.find("persons", "personCode", "T1001"), "needUpdatePassword"));
    }
}
