package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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

        View board = ((ViewGroup) driver.find("main_view")).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 5; i++) {
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100 + i * 30, 100 + i * 10, 0));
            driver.settle(60);
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 250, 150, 0));
        assertTrue(pc.got(driver, "play/paint/draw", 10));

        driver.tap("undo");
        assertTrue(pc.got(driver, "play/paint/undo", 10));
        driver.back();
        assertTrue(pc.got(driver, "play/paint/stop", 10));
    }
}
