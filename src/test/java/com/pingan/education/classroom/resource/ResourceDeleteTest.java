package com.pingan.education.classroom.resource;

import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Outside class the teacher deletes a downloaded courseware from the lesson resources: a finger's
 * swipe to the left slides its row open, and the delete button it shows deletes the file.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceDeleteTest {

    @Test
    public void teacherDeletesDownloadedCoursewareBySwipingItsRow() throws Exception {
        AppDriver driver = ClassroomSteps.mathResources();
        ClassroomSteps.see(driver, "Fraction pie", 10);
        for (int i = 0; i < 40 && ClassroomSteps.stored("Fractions") == null; i++) {
            driver.settle(500);
        }
        driver.strict = true;
        driver.swipeRow(true, "Fractions");
        assertTrue("the row's delete button is not shown", driver.tap("single_delete_btn"));
        for (int i = 0; i < 40 && ClassroomSteps.stored("Fractions") != null; i++) {
            driver.settle(500);
        }
        assertTrue("still stored after delete", ClassroomSteps.stored("Fractions") == null);
    }
}
