/*
 * After sign-in, one cache file is written, and the Me tab's settings must show its size, clear it
 * after the confirm dialog and then sign out to the SMS-code login.
 */
package com.pingan.education.parent;

import static org.junit.Assert.assertFalse;

import com.pingan.education.parent.me.setting.SettingActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Me tab, settings: the settings show the cache's size and clear it after the prompt;
 * leaving signs the parent out through the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theParentClearsTheCacheAndSignsOut() throws Exception {
        AppDriver driver = ParentSteps.home();
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        // 4096 bytes is 4 × 1024, so a cache holding only this file reads "4.00KB".
        Files.write(junk.toPath(), new byte[4096]);
        driver.tap("我的");
        driver.tap("设置");
        ParentSteps.on(driver, SettingActivity.class);
        ParentSteps.see(driver, "4.00KB");

        driver.tap("清除缓存");
        ParentSteps.tapInDialog(driver, "确定");
        ParentSteps.see(driver, "0B");
        // Checks that the file itself is deleted, not only that the shown size drops to "0B".
        assertFalse(junk.exists());

        driver.tap("退出登录");
        ParentSteps.tapInDialog(driver, "确定");
        // The session must be gone before the screen is checked, so landing on the login page
        // alone would not pass.
        assertFalse(UserCenter.isLogin());
        ParentSteps.assertOn(driver, "com.pingan.education.portalp.login.smscode.LoginSmsCodeActivity");
    }
}
