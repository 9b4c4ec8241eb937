package com.pingan.education.classroom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The teacher's countdown from the hub's tools, floating on the classroom PC: start, pause, resume
 * and stop reach the PC on the countdown topics (stop with the end music), and leaving closes it
 * there and goes back to the hub.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountDownTest {

    @Test
    public void theFloatingCountdownFollowsTheTeacherOnThePc() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        try (ClassroomPeer pc = new ClassroomPeer("te", "3001", "-watch")) {
            pc.listen("/te/pc_101/tool/countDown/+").listen("/te/pc_101/play/media/playBGM");
            ToolSteps.beginClass(driver);
            ToolSteps.openTools(driver);
            driver.tap("倒计时");
            driver.tap("my_switch");
            driver.tap("开始计时");

            ClassroomPeer.Message start = pc.await("/te/pc_101/tool/countDown/start", 10, driver::settle);
            assertNotNull(start);
            assertEquals(5 * 60 * 1000, start.body().get("countDownTime").getAsLong());
            String id = start.body().get("countDownId").getAsString();
            assertTrue(driver.waitFor("剩余时间", 5));
            // the dial's turning ring leaves the time left readable: nothing of it is drawn at its centre, under tv_time
            android.view.View ring = driver.find("image_rotate");
            android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            ring.draw(new android.graphics.Canvas(drawn));
            assertEquals(0, android.graphics.Color.alpha(drawn.getPixel(ring.getWidth() / 2, ring.getHeight() / 2)));

            driver.tap("暂停计时");
            ClassroomPeer.Message pause = pc.await("/te/pc_101/tool/countDown/pause", 10, driver::settle);
            assertTrue(pause.body().get("pause").getAsBoolean());
            assertEquals(id, pause.body().get("countDownId").getAsString());
            driver.tap("继续计时");
            ClassroomPeer.Message resume = pc.await("/te/pc_101/tool/countDown/pause", 10, driver::settle);
            assertTrue(!resume.body().get("pause").getAsBoolean());

            driver.tap("结束计时");
            assertNotNull(pc.await("/te/pc_101/play/media/playBGM", 10, driver::settle));
            assertEquals(id, pc.await("/te/pc_101/tool/countDown/stop", 10, driver::settle).body().get("countDownId").getAsString());
            assertTrue(driver.waitFor("计时时长", 5));

            driver.tap("ibtn_back");
            assertEquals(id, pc.await("/te/pc_101/tool/countDown/close", 10, driver::settle).body().get("countDownId").getAsString());
            assertEquals("ClassBeginActivity", ToolSteps.currentScreen(driver));
        }
    }
}
