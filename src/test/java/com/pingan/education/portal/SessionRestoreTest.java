package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.pingan.education.portal.homepage.activity.HomePageTeacherActivity;
import com.pingan.education.portal.login.activity.LoginActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** A start with a stored sign-in goes home without asking; a rejected token goes to sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class SessionRestoreTest {

    @Test
    public void storedSignInGoesHomeAndRejectedTokenGoesToSignIn() throws Exception {
        AppDriver first = PortalSteps.start();
        PortalSteps.signInTeacher(first);
        String firstToken = UserCenter.getToken();
        close(first);

        // The app starts again: the token is refreshed, the profile synced, the teacher home opens.
        AppDriver second = new AppDriver().launch();
        assertTrue(second.waitFor("Li Hua", 20));
        assertEquals(HomePageTeacherActivity.class, second.current().getClass());
        assertFalse(firstToken.equals(UserCenter.getToken()));
        close(second);

        // A token the server no longer knows: the next start ends the session and asks to sign in.
        RuntimeEnvironment.getApplication().getSharedPreferences("__user_sp", Context.MODE_PRIVATE)
                .edit().putString("token", "not-a-session").commit();
        AppDriver third = new AppDriver().launch();
        assertTrue(third.waitFor("账号登录", 20));
        assertEquals(LoginActivity.class, third.current().getClass());
        assertFalse(UserCenter.getLoginInfo().isLogin());
    }

    private static void close(AppDriver driver) throws Exception {
        ActivityUtils.finishAllActivities();
        driver.settle();
    }
}
