package com.pingan.education.classroom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The teacher's random pick from the hub's tools: the draw runs over the cards, stops (with the
 * PC's music) on one of the online students of the class (never an offline one), and leaving
 * after a draw goes back to the hub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the card turns over as it is drawn, as on LaunchApp's screen
public class RandomPickTest {

    @Test
    public void theDrawPicksAnOnlineStudent() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        try (ClassroomPeer wang = new ClassroomPeer("st", "3002").online();
             ClassroomPeer pc = new ClassroomPeer("te", "3001", "-watch")) {
            pc.listen("/te/pc_101/play/media/+");
            ToolSteps.beginClass(driver);
            ToolSteps.openTools(driver);
            driver.tap("随机抽选");
            driver.tap("开始抽选");
            assertTrue(driver.waitFor("停止抽取", 5));

            driver.tap("停止抽取");
            assertEquals("/A7.mp3", pc.await("/te/pc_101/play/media/playBGM", 10, driver::settle).body().get("fileName").getAsString());
            assertTrue(driver.waitFor("重新抽取", 10));
            assertTrue("the drawn card turns over", driver.waitFor("Wang Xiaoming", 10));
            String cards = driver.screen();
            assertTrue(cards, cards.contains("Wang Xiaoming [tv_student_name]"));
            assertTrue(ToolSteps.readsWhole(driver, "Wang Xiaoming"));
            assertTrue(cards, !cards.contains("Zhang Wei") && !cards.contains("Chen Jing"));

            driver.tap("back");
            assertEquals("ClassBeginActivity", ToolSteps.currentScreen(driver));
        }
    }
}
