package com.pingan.education.classroom;

import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.tool.ToolSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



/**
 * Job 5 of issue 7: the countdown on the teacher's own screen mirrors that screen to the PC. The
 * first capture asks for the system's consent (granted) and the PC is prepared for the frames
 * (the frames themselves do not reach it yet under the host: see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenMirrorTest {

    @Test
    public void theTeachersScreenIsMirroredOnThePc() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        driver.grantScreenCapture = true;
        ClassroomSteps.PcWatch pc = ClassroomSteps.PcWatch.start();
        ClassroomSteps.pair(driver);
        driver.tap("Class 1");
        assertTrue(driver.waitFor("Class 1 Math——互动模式", 20));
        ToolSteps.openTools(driver);
        driver.tap("倒计时");
        driver.tap("开始计时");

        assertTrue(pc.got(driver, "play/image/prepareProjection", 20));
    }
}
