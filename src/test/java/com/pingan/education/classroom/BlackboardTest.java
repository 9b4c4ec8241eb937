package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.teacher.tool.graffiti.BlackboardActivity;
import com.pingan.education.classroom.tool.ToolSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tool home's blackboard in class: a stroke drawn on it and its undo are mirrored to the
 * classroom PC (play/paint topics), and leaving it stops the PC's paint panel.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackboardTest {

    @Test
    public void aStrokeOnTheBlackboardIsMirroredToThePc() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        ClassroomSteps.PcWatch pc = ClassroomSteps.PcWatch.start();
        ToolSteps.beginClass(driver);
        ToolSteps.openTools(driver);

        driver.tap("小黑板");
        assertEquals(BlackboardActivity.class, driver.current().getClass());
        assertTrue(pc.got(driver, "play/paint/prepare", 10));

        driver.stroke("main_view");
        assertTrue(pc.got(driver, "play/paint/draw", 10));

        driver.tap("undo");
        assertTrue(pc.got(driver, "play/paint/undo", 10));
        driver.back();
        assertTrue(pc.got(driver, "play/paint/stop", 10));
    }
}
