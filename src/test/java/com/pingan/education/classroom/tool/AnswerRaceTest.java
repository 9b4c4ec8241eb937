package com.pingan.education.classroom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * The teacher's answer race from the hub's tools, two students answering on the broker: with the
 * start panel left as it is, as many answers win as the picker shows (at most those online), the
 * race stops, and the result shows who they were.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // names take their drawn widths on the launcher's screen
public class AnswerRaceTest {

    @Test
    public void asManyWinAsThePickerShowsAndTheRaceEnds() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        try (ClassroomPeer wang = new ClassroomPeer("st", "3002").online();
             ClassroomPeer zhang = new ClassroomPeer("st", "3004").online()) {
            wang.listen("/te/*/tool/answer/#").listen(ToolSteps.TO_TEACHER + "tool/answer/answer/+");
            zhang.listen(ToolSteps.TO_TEACHER + "tool/answer/answer/+");
            ToolSteps.beginClass(driver);
            ToolSteps.openTools(driver);
            driver.tap("抢答");
            // The picker (1 to 60 students) is left as it shows: that many win, at most the two online.
            int kept = Math.min(2, 1 + ((NumberPicker) driver.find("number_picker")).getCurrentPosition());
            ToolSteps.waitForOnlineStudents(driver, "3002", "3004"); // the race counts who the app has online at its start
            driver.tap("开始抢答");

            ClassroomPeer.Message start = wang.await("/te/*/tool/answer/start", 10, driver::settle);
            assertNotNull(start);
            String answerId = start.body().get("answerId").getAsString();

            String id = wang.publish(ToolSteps.TO_TEACHER + "tool/answer/answer", ToolSteps.answer(answerId), false);
            ClassroomPeer.Message ack = wang.await(ToolSteps.TO_TEACHER + "tool/answer/answer/" + id, 10, driver::settle);
            assertEquals(0, ack.json.get("code").getAsInt());
            assertEquals("抢答成功!", ack.json.get("message").getAsString());

            id = zhang.publish(ToolSteps.TO_TEACHER + "tool/answer/answer", ToolSteps.answer(answerId), false);
            ack = zhang.await(ToolSteps.TO_TEACHER + "tool/answer/answer/" + id, 10, driver::settle);
            assertEquals("the second answer wins when " + kept + " are kept", kept == 2, ack.json.get("code").getAsInt() == 0);

            assertNotNull(wang.await("/te/*/tool/answer/stop", 10, driver::settle));
            assertTrue(driver.waitFor("以下" + kept + "位同学抢答成功", 10));
            String result = driver.screen();
            assertTrue(result, result.contains("Wang Xiaoming"));
            assertTrue(ToolSteps.readsWhole(driver, "Wang Xiaoming"));
            assertEquals(result, kept == 2, result.contains("Zhang Wei"));
        }
    }
}
