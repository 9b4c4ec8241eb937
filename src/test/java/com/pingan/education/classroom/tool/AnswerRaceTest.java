package com.pingan.education.classroom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The teacher's answer race from the hub's tools, two students answering on the broker: with the
 * start panel left as it is, the first answer wins, the race stops, and the result shows who it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // names take their drawn widths on the launcher's screen
public class AnswerRaceTest {

    @Test
    public void theFirstAnswerWinsAndEndsTheRace() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        try (ClassroomPeer wang = new ClassroomPeer("st", "3002").online();
             ClassroomPeer zhang = new ClassroomPeer("st", "3004").online()) {
            wang.listen("/te/*/tool/answer/#").listen(ToolSteps.TO_TEACHER + "tool/answer/answer/+");
            zhang.listen(ToolSteps.TO_TEACHER + "tool/answer/answer/+");
            ToolSteps.beginClass(driver);
            ToolSteps.openTools(driver);
            driver.tap("抢答");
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
            assertNotEquals("too late", 0, ack.json.get("code").getAsInt());

            assertNotNull(wang.await("/te/*/tool/answer/stop", 10, driver::settle));
            assertTrue(driver.waitFor("以下1位同学抢答成功", 10));
            String result = driver.screen();
            assertTrue(result, result.contains("Wang Xiaoming"));
            assertTrue(ToolSteps.readsWhole(driver, "Wang Xiaoming"));
            assertTrue(result, !result.contains("Zhang Wei"));
        }
    }
}
