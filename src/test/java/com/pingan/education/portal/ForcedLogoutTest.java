/*
 * Signs the teacher in, then hands the app's API error handler an expired-token exception
 * directly. The outcome must match a normal sign-out: the account sign-in page is shown, the
 * stored login is cleared with no token, and a KICK_OUT login event was published. The event
 * subscriber is registered before sign-in, so events from then on are recorded.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.LoginEvent;
import com.pingan.education.core.http.core.exception.ApiException;
import com.pingan.education.portal.base.apihandler.ApiErrorHandler;
import com.pingan.education.portal.login.activity.LoginActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Forced sign-out (token codes, H5 forceLogout): the session ends as on a confirmed sign-out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class ForcedLogoutTest {

    @Test
    public void rejectedTokenEndsTheSessionTheSameWay() throws Exception {
        List<Integer> events = new ArrayList<>();
        AppDriver driver = PortalSteps.start();
        AppEventManager.getInstance().subscribeLoginEvent(event -> events.add(event.state));
        PortalSteps.signInTeacher(driver);

        // What the app's error handler gets when any call answers "-4" (sign-in expired).
        ApiErrorHandler.getInstance().onApiException(new ApiException("-4", "expired"));

        // The return to sign-in follows the exception rather than a tap, and the wait here allows
        // up to 20.
        assertTrue(driver.waitFor("账号登录", 20));
        assertEquals(LoginActivity.class, driver.current().getClass());
        assertFalse(UserCenter.getLoginInfo().isLogin());
        assertNull(UserCenter.getToken());
        assertTrue(events.contains(LoginEvent.KICK_OUT));
    }
}
