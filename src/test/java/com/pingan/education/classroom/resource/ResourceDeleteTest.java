package com.pingan.education.classroom.resource;

import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Outside class the teacher deletes a downloaded courseware, practice package or lesson plan from
 * the lesson resources: a finger's swipe to the left slides its row open, and the delete button it
 * shows deletes the file.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceDeleteTest {

    @Test
    public void teacherDeletesDownloadedResourcesBySwipingTheirRows() throws Exception {
        AppDriver driver = ClassroomSteps.mathResources();
        ClassroomSteps.see(driver, "Fraction pie", 10);
        deleteBySwipe(driver, "Fractions");
        driver.tap("Practice (1)");
        ClassroomSteps.see(driver, "Fractions practice", 10);
        deleteBySwipe(driver, "Fractions practice");
        driver.tap("Lesson plan (1)");
        ClassroomSteps.see(driver, "Fractions lesson plan", 10);
        driver.tap("resource_download_status_icon");
        deleteBySwipe(driver, "Fractions lesson plan");
    }

    /** Once the row's file is downloaded, swipes the row open, taps its delete button and waits for the file to go. */
    private static void deleteBySwipe(AppDriver driver, String name) throws Exception {
        for (int i = 0; i < 40 && ClassroomSteps.stored(name) == null; i++) {
            driver.settle(500);
        }
        driver.strict = true;
        driver.swipeRow(true, name);
        assertTrue(name + ": the row's delete button is not shown", driver.tap("single_delete_btn"));
        for (int i = 0; i < 40 && ClassroomSteps.stored(name) != null; i++) {
            driver.settle(500);
        }
        assertTrue(name + " still stored after delete", ClassroomSteps.stored(name) == null);
    }
}
