package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pingan.education.classroom.teacher.tool.graffiti.BlackboardActivity;
import com.pingan.education.classroom.teacher.tool.view.graffiti.GraffitiView;
import com.pingan.education.classroom.tool.ToolSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tool home's blackboard in class: a stroke drawn on it and its undo are mirrored to the
 * classroom PC (play/paint topics), its widths and colours set the pen, and leaving it stops the
 * PC's paint panel.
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

        // The tools say what they are; the widths and colours are on screen, as a finger finds
        // them, and set the pen.
        for (String tool : new String[]{"撤销", "恢复", "画笔", "橡皮擦", "直线", "圆形", "矩形", "三角形"}) {
            assertTrue(tool, driver.screen().contains("  " + tool + "\n"));
        }
        driver.strict = true;
        assertTrue(driver.tap("size_large") && driver.tap("color_green"));
        GraffitiView board = (GraffitiView) ((ViewGroup) driver.current().findViewById(R.id.main_view)).getChildAt(0);
        assertEquals(40, board.getPaintSize(), 0);
        assertEquals(ContextCompat.getColor(driver.current(), R.color.common_green), board.getColor());
        driver.back();
        assertTrue(pc.got(driver, "play/paint/stop", 10));
    }
}
