/*
 * Signs in through the student identity with a seeded student code and checks the student home and
 * its name label. It then opens the preview entry and expects the preview screen, with a seeded
 * lesson title listed.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.portal.homepage.activity.HomePageStudentActivity;
import com.pingan.education.student.preclass.preview.PreviewActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The student (Chen Jing, S1003) signs in to the student home and opens her preview list from
 * it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class HomePageStudentTest {

    @Test
    public void studentSignsInToHerHomeAndOpensHerPreviews() throws Exception {
        AppDriver driver = PortalSteps.start();
        // The identity label and the account code passed here select the seeded student account.
        PortalSteps.signIn(driver, "我是学生", "S1003");

        assertEquals(HomePageStudentActivity.class, driver.current().getClass());
        // The screen text is used as the assertion message, so a failure shows what was on screen.
        assertTrue(driver.screen(), driver.waitFor("Chen Jing [tv_home_name]", 10));
        driver.tap("课前预习");
        assertTrue(driver.screen(), driver.waitFor("分数的初步认识", 10));
        assertEquals(PreviewActivity.class, driver.current().getClass());
    }
}
