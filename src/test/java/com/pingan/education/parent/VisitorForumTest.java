/*
 * Starts the app against the stub backend without signing in and takes the visitor entry into the
 * class forum. It checks that a seeded post is listed, then expects a flower tap to land on the
 * phone sign-in screen.
 */
package com.pingan.education.parent;

import static org.junit.Assert.assertEquals;

import com.pingan.education.portalp.login.activity.LoginPhoneActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A visitor (随便看看) sees the class forum; a tap that needs sign-in opens the phone sign-in. */
@RunWith(RobolectricTestRunner.class)
public class VisitorForumTest {

    @Test
    public void aVisitorSeesTheForumAndSignsInToGiveAFlower() throws Exception {
        AppDriver.ensureBackend();
        AppDriver driver = new AppDriver().launch();
        ParentSteps.see(driver, "随便看看");
        driver.tap("随便看看");
        driver.tap("班级圈");
        ParentSteps.see(driver, "本周数学学习了分数的初步认识，请家长督促孩子完成课后练习。");

        // The flower is tapped by its view id rather than by a label.
        driver.tap("rl_flower");

        assertEquals(LoginPhoneActivity.class, driver.current().getClass());
    }
}
