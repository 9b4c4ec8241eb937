/*
 * Signs in as the seeded teacher and opens the personal page from the home. It checks that the
 * screen text carries the teacher's code, phone and both classes, then follows the settings button
 * to the settings screen.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.portal.personal.activity.PersonalPageActivity;
import com.pingan.education.portal.setting.activity.SettingActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The personal page shows the signed-in teacher's profile and classes, and links to settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class PersonalPageTest {

    @Test
    public void personalPageShowsProfileAndOpensSettings() throws Exception {
        AppDriver driver = PortalSteps.start();
        PortalSteps.signInTeacher(driver);

        driver.tap("个人中心");

        assertEquals(PersonalPageActivity.class, driver.current().getClass());
        // The checks expect the screen dump to list a view's text followed by its id in brackets,
        // so "T1001 [tv_person_code]" ties the value to that field. The whole dump is the failure
        // message.
        String screen = driver.screen();
        assertTrue(screen, screen.contains("T1001 [tv_person_code]"));
        assertTrue(screen, screen.contains("13800000001 [tv_phone_num]"));
        assertTrue(screen, screen.contains("Class 1") && screen.contains("Class 2"));
        driver.tap("ib_settings");
        assertEquals(SettingActivity.class, driver.current().getClass());
    }
}
