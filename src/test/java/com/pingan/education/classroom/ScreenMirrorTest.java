package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.ScreenUtils;

import com.pingan.education.classroom.tool.ToolSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import stubs.classroom.ClassroomPc;



/**
 * The countdown on the teacher's own screen mirrors that screen to the PC. The
 * first capture asks for the system's consent (granted), the PC is prepared for the frames and is
 * sent the drawn screen as a JPEG frame of the screen's size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the mirrored frame is the screen as drawn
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
        assertTrue(pc.got(driver, "play/image/projection", 20));
        File frame = new File(ClassroomPc.ensure().files(), "projection/frame.jpg");
        for (int i = 0; i < 30 && !frame.isFile(); i++) {
            driver.settle(300);
        }
        driver.settle(300); // the PC has written it whole
        BufferedImage shown = ImageIO.read(frame);
        assertEquals(ScreenUtils.getScreenWidth(), shown.getWidth());
        assertEquals(ScreenUtils.getScreenHeight(), shown.getHeight());
        // the drawn screen (the countdown's page), not a blank frame of one colour
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < shown.getHeight(); y += 10) {
            for (int x = 0; x < shown.getWidth(); x += 10) {
                colours.add(shown.getRGB(x, y));
            }
        }
        assertTrue("the frame shows the screen", colours.size() > 2);
    }
}
