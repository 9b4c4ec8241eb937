/*
 * Signs in as the seeded teacher, taps the home's preparation tile and checks that resource
 * preparation opens. It then waits up to 10 s each for the seeded resources title and the first
 * chapter to appear.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.teacher.resourcepreparation.ResourcePreparationActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The teacher home's 备课 opens resource preparation with the teacher's subject, textbook and chapters. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class PreparationEntryTest {

    @Test
    public void preparationShowsTheTeachersSubjectTextbookAndChapters() throws Exception {
        AppDriver driver = PortalSteps.start();
        PortalSteps.signInTeacher(driver);

        driver.tap("ll_home_preparation");

        assertEquals(ResourcePreparationActivity.class, driver.current().getClass());
        // waitFor allows for the content arriving after the activity is already on top. The screen
        // dump is the failure message.
        assertTrue(driver.screen(), driver.waitFor("Math lesson resources", 10));
        assertTrue(driver.screen(), driver.waitFor("Chapter 1 Fractions", 10));
    }
}
