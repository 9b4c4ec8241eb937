/*
 * Seeds the portal preference file with a chosen identity of 1 before the app starts, so it
 * launches as if a choice had already been made. It then checks that the app lands on the account
 * sign-in page instead of the identity choice.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pingan.education.portal.login.activity.LoginActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** LoadActivity without a sign-in routes by the identity chosen before: 1 (school) goes to sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class LoadActivityRoutingTest {

    @Test
    public void schoolIdentityChosenBeforeOpensTheSchoolSignIn() throws Exception {
        // commit writes synchronously, so the value is in place before PortalSteps.start launches
        // the app. The file and key names must match the ones the app reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_portal", Context.MODE_PRIVATE)
                .edit().putInt("key_sel_identity", 1).commit();

        AppDriver driver = PortalSteps.start();

        assertTrue(driver.waitFor("账号登录", 20));
        assertEquals(LoginActivity.class, driver.current().getClass());
    }
}
