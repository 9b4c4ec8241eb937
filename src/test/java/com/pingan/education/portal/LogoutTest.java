/*
 * Signs the teacher in, opens the personal page, taps sign-out and confirms in the dialog. It then
 * checks that the account sign-in page is shown, the stored login and token are cleared, and a
 * LOGOUT login event was published. The event subscriber is added before sign-in, so events from
 * sign-in onward are recorded.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.LoginEvent;
import com.pingan.education.portal.login.activity.LoginActivity;
import com.pingan.education.portal.personal.activity.PersonalPageActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Sign-out from the personal page (confirm, server sign-out, local session cleared). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class LogoutTest {

    @Test
    public void confirmedLogoutEndsTheSessionAndShowsSignIn() throws Exception {
        List<Integer> events = new ArrayList<>();
        AppDriver driver = PortalSteps.start();
        AppEventManager.getInstance().subscribeLoginEvent(event -> events.add(event.state));
        PortalSteps.signInTeacher(driver);

        driver.tap("个人中心");
        assertEquals(PersonalPageActivity.class, driver.current().getClass());
        driver.tap("tbtn_logout");
        // Confirms the dialog that the sign-out button opened.
        PortalSteps.tapInDialog(driver, "确定");

        assertTrue(driver.waitFor("账号登录", 20));
        assertEquals(LoginActivity.class, driver.current().getClass());
        assertFalse(UserCenter.getLoginInfo().isLogin());
        assertNull(UserCenter.getToken());
        // ForcedLogoutTest expects KICK_OUT instead for the same end state.
        assertTrue(events.contains(LoginEvent.LOGOUT));
    }
}
