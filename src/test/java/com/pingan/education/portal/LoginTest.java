/*
 * Walks the teacher sign-in from a fresh start: choose the teacher identity, search schools by
 * name, pick one, then try an unknown account and a seeded one. The failed try must stay on the
 * sign-in page and show an error toast. The successful one must reach the teacher home and leave
 * the stored login marked signed in, with identity 0 and the school's corp id.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.education.portal.homepage.activity.HomePageTeacherActivity;
import com.pingan.education.portal.login.activity.LoginActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A teacher signs in with school, account and password; an unknown account is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class LoginTest {

    @Test
    public void teacherSignsInByAccountAndReachesTheTeacherHome() throws Exception {
        AppDriver driver = PortalSteps.start();
        assertTrue(driver.waitFor("我是老师", 20));
        driver.tap("我是老师");
        driver.type("et_crop", "Sunshine");
        assertTrue(driver.waitFor("Sunshine Primary School", 10));
        // A search that matches no school leaves none of the earlier matches listed.
        driver.type("et_crop", "Nowhere");
        // Settles up to 20 times, 300 each, while the earlier match is still shown, since the list
        // may update only after settling.
        for (int i = 0; i < 20 && driver.screen().contains("Sunshine Primary School"); i++) {
            driver.settle(300);
        }
        assertFalse(driver.screen(), driver.screen().contains("Sunshine Primary School"));
        driver.type("et_crop", "Sunshine");
        assertTrue(driver.waitFor("Sunshine Primary School", 10));
        driver.tap("Sunshine Primary School");

        driver.type("et_username", "T9999");
        driver.type("et_password", "12345678");
        driver.tap("tbtn_login");
        // Waits for any toast to appear, up to 30 settles, before reading its text.
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            driver.settle(300);
        }
        assertEquals(LoginActivity.class, driver.current().getClass());
        assertEquals("账号或密码错误，请重新输入", ShadowToast.getTextOfLatestToast());

        // Only the username changes; the password typed for the failed attempt stays in its field.
        driver.type("et_username", "T1001");
        driver.tap("tbtn_login");

        assertTrue(driver.waitFor("Li Hua", 20));
        assertEquals(HomePageTeacherActivity.class, driver.current().getClass());
        LoginInfo login = UserCenter.getLoginInfo();
        assertTrue(login.isLogin());
        assertTrue(login.getIsLoginSucced());
        // The login record stores 0 for the teacher, while the identity preference in
        // IdentitySelTest holds 1 for the same choice.
        assertEquals(0, login.getIdentity());
        assertEquals("1001", login.getCorpId());
        assertTrue(UserCenter.isLogin());
    }
}
