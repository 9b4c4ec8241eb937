package com.pingan.education.classroom;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.education.classroom.tool.ToolSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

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
        ClassroomSteps.signIn(driver, "我是老师", "T1001", "Li Hua");
        driver.tap("ll_home_classroom");
        assertTrue(driver.waitFor("Class 1", 10));
        driver.settle(8000);
        ToolSteps.beginClass(driver);
        driver.tap("课件");
        assertTrue(driver.waitFor("Decimals slides", 20));
        // The playing row pulses for as long as it plays: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        driver.tap("Decimals slides");
        assertTrue(pc.got(driver, "play/ppt/start", 20));

        driver.tap("批注");
        assertTrue(pc.got(driver, "play/paint/prepare", 10));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View board = ((ViewGroup) dialog.findViewById(R.id.frame_layout)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 5; i++) {
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100 + i * 30, 100 + i * 10, 0));
            driver.settle(60);
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 250, 150, 0));
        assertTrue(pc.got(driver, "play/paint/draw", 10));

        ClassroomSteps.tapInDialog(driver, "撤销");
        assertTrue(pc.got(driver, "play/paint/undo", 10));
    }
}
