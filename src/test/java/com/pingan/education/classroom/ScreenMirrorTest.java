package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.classroom.ClassroomPc;

/**
 * Job 5 of issue 7: the countdown on the teacher's own screen mirrors that screen to the PC. The
 * first capture asks for the system's consent (granted), the PC is prepared and gets JPEG frames;
 * moving the countdown to the PC stops the mirroring there.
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
        driver.tap("bt_start_tools");
        assertTrue(driver.waitFor("课堂工具", 10));
        driver.tap("倒计时");
        driver.tap("开始计时");

        assertTrue(pc.got(driver, "play/image/prepareProjection", 20));
        assertTrue(pc.got(driver, "play/image/projection", 20));
        File frame = new File(ClassroomPc.ensure().files(), "projection/frame.jpg");
        byte[] jpeg = Files.readAllBytes(frame.toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        driver.tap("结束计时");
        ClassroomSteps.tapInDialog(driver, "确定");
        driver.tap("my_switch");
        driver.tap("开始计时");
        assertTrue(pc.got(driver, "play/image/stopProjection", 20));
    }
}
