package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.portal.PortalApi;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A student of the class opens the class screen while the teacher (TeacherSide, the other
 * app instance) has a class on: the screen joins the classroom (getClassWifi, Wi-Fi, MQTT as
 * st_3002) and shows the class; the teacher's force exit brings the student back to it; the
 * class over gives the screen back.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassJoinTest {

    @Test
    public void aStudentJoinsTheClassOnAndSeesItEnd() throws Exception {
        AppDriver driver = ClassroomSteps.studentSignedIn();
        TeacherSide teacher = new TeacherSide();
        try {
            teacher.beginClass();
            ClassroomSteps.open(driver, ClassroomApi.PAGE_STUDENT_CLASS_ONBOARD_PATH);
            assertEquals(ClassOnboardActivity.class, driver.current().getClass());
            assertTrue(ClassroomSteps.waitForToast(driver, "主机连接成功", 30));
            assertTrue(driver.waitFor("上课中", 5));
            assertTrue(driver.waitFor("Li Hua老师 Math课", 5));

            ClassroomSteps.open(driver, PortalApi.PAGE_CIRCLE_LIST);
            // The app subscribes to the force exit a moment after it has the teacher online, and
            // the force exit is not retained: sent again (every 3 s) until the class screen is back.
            for (int i = 0; i < 60 && !(driver.current() instanceof ClassOnboardActivity); i++) {
                if (i % 10 == 0) {
                    teacher.forceExit();
                }
                driver.settle(300);
            }
            assertEquals(ClassOnboardActivity.class, driver.current().getClass());

            teacher.endClass();
            assertTrue(ClassroomSteps.waitForToast(driver, "下课了", 20));
            assertTrue(driver.waitFor("等待上课", 5));
        } finally {
            teacher.disconnect();
        }
    }
}
