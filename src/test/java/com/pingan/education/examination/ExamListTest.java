/*
 * Signs in as the teacher, follows the home's exam entry and checks that the exam list screen
 * shows three class exams ordered from the newest down. The order is checked by comparing where
 * each exam name first appears in the screen text.
 */
package com.pingan.education.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.examination.main.activity.ExamListQueryActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's exam entry opens the list of the exams of the user's classes, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ExamListTest {

    @Test
    public void listsTheClassExamsNewestFirst() throws Exception {
        AppDriver driver = ExamSignIn.teacher();
        assertTrue(driver.screen(), driver.waitFor("考试查询", 20));
        ExamSignIn.tap(driver, "考试查询");
        assertTrue(driver.screen(), driver.waitFor("December Test", 20));
        assertEquals(ExamListQueryActivity.class, driver.current().getClass());
        String screen = driver.screen();
        // Each indexOf must be smaller than the next one, so December Test must come before
        // Mid-term Exam, which must come before Unit Test 1.
        assertTrue(screen, screen.indexOf("December Test") < screen.indexOf("Mid-term Exam"));
        assertTrue(screen, screen.indexOf("Mid-term Exam") < screen.indexOf("Unit Test 1"));
        // A date shown on the list, expected in year-month-day form.
        assertTrue(screen, screen.contains("2026-12-10"));
    }
}
