package com.pingan.education.classroom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The hub's tools button: in an interactive class the tool home offers the nine tools; a tile opens
 * its tool, leaving the tool comes back to the tool home, and its close button to the hub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take their drawn widths, pictures their pixels, on the launcher's screen
public class ToolHomeTest {

    @Test
    public void theToolHomeOpensTheToolsOfTheClassMode() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        ToolSteps.beginClass(driver);
        ToolSteps.openTools(driver);
        String home = driver.screen();
        for (String tile : new String[]{"图库投屏", "投屏采集", "便签", "随机抽选", "投票", "小黑板", "抢答", "倒计时", "爆炸数学"}) {
            assertTrue(tile + "\n" + home, home.contains(tile + " [tv_tool_name]"));
            assertTrue(tile, ToolSteps.readsWhole(driver, tile));
        }
        driver.tap("倒计时");
        assertEquals("CountDownActivity", ToolSteps.currentScreen(driver));
        // The back arrow is light on the tool's dark title bar.
        Bitmap arrow = ((BitmapDrawable) ((ImageView) driver.find("ibtn_back")).getDrawable()).getBitmap();
        assertTrue(Color.luminance(arrow.getPixel(arrow.getWidth() / 2, arrow.getHeight() / 2)) > 0.5f);
        driver.tap("ibtn_back");
        assertEquals("HomeActivity", ToolSteps.currentScreen(driver));
        driver.tap("img_finish");
        assertEquals("ClassBeginActivity", ToolSteps.currentScreen(driver));
    }
}
