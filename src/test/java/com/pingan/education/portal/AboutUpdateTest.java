package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pingan.education.portal.setting.activity.AboutActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.upgrade.UpgradeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings, about and the update check against the versions the server knows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class AboutUpdateTest {

    @Test
    public void updateCheckFindsNothingNewer() throws Exception {
        AppDriver driver = PortalSteps.start();
        PortalSteps.signInTeacher(driver);
        driver.tap("个人中心");
        driver.tap("ib_settings");

        driver.tap("rl_about");
        assertEquals(AboutActivity.class, driver.current().getClass());
        driver.tap("btn_check_update");

        assertTrue(PortalSteps.waitForToast(driver, "已是最新版本", 10));

        // A caller without a view (the callbacks allow one) still gets the answer.
        UpgradeManager.getInstance().queryAppUpgrade(driver.current(), null, false, false);
        driver.settle();
        assertNotNull(UpgradeManager.getInstance().getAppUpgradeInfo());

        // The server is told the installed version: an older install is offered the seeded 1.5.0.
        shadowOf(driver.current().getPackageManager())
                .getInternalMutablePackageInfo(driver.current().getPackageName()).versionName = "1.4.0";
        driver.tap("btn_check_update");
        assertTrue(driver.waitFor("立即更新", 10));
    }
}
