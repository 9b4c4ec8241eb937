package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Courseware in class: the teacher's sign-in downloads the subject's courseware (the main page's
 * requestAllCourseResource), the class hub lists it under 课件, a tap projects it, and the tool
 * home's task list closes the projection task.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectionTest {

    @Test
    public void downloadedCoursewareIsProjectedAndClosedFromTheToolHome() throws Exception {
        AppDriver driver = ClassroomSteps.startWithDownloads();
        ClassroomSteps.signIn(driver, "我是老师", "T1001", "Li Hua");
        driver.tap("ll_home_classroom");
        assertTrue(driver.waitFor("Class 1", 10));
        driver.settle(8000);
        ClassroomSteps.pair(driver);
        driver.tap("Class 1");
        assertTrue(driver.waitFor("Class 1 Math", 20));
        driver.tap("课件");
        assertTrue(driver.waitFor("Fraction pie", 20));

        driver.tap("Fraction pie");
        assertEquals(1, ViewManager.getInstance().getProjectionTasks().size());
        driver.tap("bt_start_tools");
        assertTrue(driver.waitFor("Fraction pie", 10));
        driver.tap("iv_delete");
        assertEquals(0, ViewManager.getInstance().getProjectionTasks().size());
    }
}
