package com.pingan.education.classroom;

import static org.junit.Assert.assertTrue;

import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Annotating projected slides in class: the pen over the projection (批注) opens the graffiti
 * dialog, a stroke drawn there and its undo are mirrored to the classroom PC (play/paint topics).
 */
@RunWith(RobolectricTestRunner.class)
public class AnnotationTest {

    @Test
    public void aStrokeOverProjectedSlidesIsMirroredToThePc() throws Exception {
        AppDriver driver = ClassroomSteps.startWithDownloads();
        ClassroomSteps.PcWatch pc = ClassroomSteps.PcWatch.start();
        ClassroomSteps.coursewareInClass(driver);
        ClassroomSteps.coursewareRow(driver, "Decimals slides");
        // The playing row pulses for as long as it plays: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        driver.tap("Decimals slides");
        assertTrue(pc.got(driver, "play/ppt/start", 20));

        driver.tap("批注");
        assertTrue(pc.got(driver, "play/paint/prepare", 10));
        driver.stroke("frame_layout");
        assertTrue(pc.got(driver, "play/paint/draw", 10));

        ClassroomSteps.tapInDialog(driver, "撤销");
        assertTrue(pc.got(driver, "play/paint/undo", 10));
    }
}
