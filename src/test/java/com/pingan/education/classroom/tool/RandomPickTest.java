package com.pingan.education.classroom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.classroom.base.view.widget.wheelpicker.pick.NumberPicker;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The teacher's random pick from the hub's tools: the draw runs over the cards, stops (with the
 * PC's music) on as many of the online students of the class as the picker shows (never an
 * offline one), and leaving after a draw goes back to the hub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the card turns over as it is drawn, as on LaunchApp's screen
public class RandomPickTest {

    @Test
    public void theDrawPicksAsManyOnlineStudentsAsThePickerShows() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        try (ClassroomPeer wang = new ClassroomPeer("st", "3002").online();
             ClassroomPeer zhang = new ClassroomPeer("st", "3004").online();
             ClassroomPeer pc = new ClassroomPeer("te", "3001", "-watch")) {
            pc.listen("/te/pc_101/play/media/+");
            ToolSteps.beginClass(driver);
            ToolSteps.openTools(driver);
            driver.tap("随机抽选");
            // The picker (1 to 60 students) is left as it shows: that many cards turn, at most the two online.
            int kept = Math.min(2, 1 + ((NumberPicker) driver.find("view_number_picker")).getCurrentPosition());
            ToolSteps.waitForOnlineStudents(driver, "3002", "3004"); // the draw takes who the app has online
            driver.tap("开始抽选");
            assertTrue(driver.waitFor("停止抽取", 5));

            driver.tap("停止抽取");
            assertEquals("/A7.mp3", pc.await("/te/pc_101/play/media/playBGM", 10, driver::settle).body().get("fileName").getAsString());
            assertTrue(driver.waitFor("重新抽取", 10));
            String cards = driver.screen();
            for (int i = 0; i < 30 && cards.split("\\[tv_student_name]", -1).length - 1 < kept; i++) {
                driver.settle(300);
                cards = driver.screen();
            }
            assertEquals("the drawn cards turn over: " + cards, kept, cards.split("\\[tv_student_name]", -1).length - 1);
            assertTrue(cards, !cards.contains("Chen Jing"));
            assertTrue(ToolSteps.readsWhole(driver, "Wang Xiaoming"));

            driver.tap("back");
            assertEquals("ClassBeginActivity", ToolSteps.currentScreen(driver));
        }
    }
}
