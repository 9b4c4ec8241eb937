package com.pingan.education.classroom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.classroom.base.view.widget.wheelpicker.pick.NumberPicker;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The teacher's vote from the hub's tools, two students answering on the broker: only votes of this
 * round count, one a student; the last online student's vote ends it; the chart and the names show
 * the tally. The vote goes out with as many options as the picker shows chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    @Test
    public void studentsVotesAreTalliedAndTheLastOneEndsTheVote() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        try (ClassroomPeer wang = new ClassroomPeer("st", "3002").online();
             ClassroomPeer zhang = new ClassroomPeer("st", "3004").online()) {
            wang.listen("/te/*/tool/vote/#").listen(ToolSteps.TO_TEACHER + "tool/vote/vote/+");
            zhang.listen(ToolSteps.TO_TEACHER + "tool/vote/vote/+");
            ToolSteps.beginClass(driver);
            ToolSteps.openTools(driver);
            driver.tap("投票");
            driver.tap("my_switch");
            // The picker (2 to 6 options) is left as it shows: that many options go out.
            int shown = 2 + ((NumberPicker) driver.find("number_picker")).getCurrentPosition();
            ToolSteps.waitForOnlineStudents(driver, "3002", "3004"); // the vote counts who the app has online at its start
            driver.tap("开始投票");

            ClassroomPeer.Message start = wang.await("/te/*/tool/vote/start", 10, driver::settle);
            assertNotNull(start);
            assertEquals(shown, start.body().get("number").getAsInt());
            String voteId = start.body().get("voteId").getAsString();

            String id = wang.publish(ToolSteps.TO_TEACHER + "tool/vote/vote", ToolSteps.vote(0, "an-old-vote"), false);
            ClassroomPeer.Message ack = wang.await(ToolSteps.TO_TEACHER + "tool/vote/vote/" + id, 10, driver::settle);
            assertEquals(-100000, ack.json.get("code").getAsInt());
            assertEquals("本次投票已结束。", ack.json.get("message").getAsString());

            id = wang.publish(ToolSteps.TO_TEACHER + "tool/vote/vote", ToolSteps.vote(1, voteId), false);
            ack = wang.await(ToolSteps.TO_TEACHER + "tool/vote/vote/" + id, 10, driver::settle);
            assertEquals(0, ack.json.get("code").getAsInt());
            assertEquals("投票成功!", ack.json.get("message").getAsString());

            id = wang.publish(ToolSteps.TO_TEACHER + "tool/vote/vote", ToolSteps.vote(2, voteId), false);
            ack = wang.await(ToolSteps.TO_TEACHER + "tool/vote/vote/" + id, 10, driver::settle);
            assertEquals("a second vote does not count", -100000, ack.json.get("code").getAsInt());

            id = zhang.publish(ToolSteps.TO_TEACHER + "tool/vote/vote", ToolSteps.vote(1, voteId), false);
            ack = zhang.await(ToolSteps.TO_TEACHER + "tool/vote/vote/" + id, 10, driver::settle);
            assertEquals(0, ack.json.get("code").getAsInt());

            assertNotNull("every online student voted: the vote stops", wang.await("/te/*/tool/vote/stop", 10, driver::settle));
            assertTrue(driver.waitFor("再来一次", 10));
            // The chart has its size and "again" stays on the screen below it.
            View again = driver.find("btn_again");
            int[] at = new int[2];
            again.getLocationInWindow(at);
            View chart = driver.find("bar_graph_view");
            assertTrue(chart.getWidth() > 0 && at[1] + again.getHeight() <= again.getRootView().getHeight());
            // Its plot (680dp right of the origin) and the axis' labels (60 px left of it) are inside it.
            java.lang.reflect.Field originX = chart.getClass().getDeclaredField("originX");
            originX.setAccessible(true);
            int x = originX.getInt(chart);
            assertTrue("origin " + x, x >= 60 && x + chart.getResources().getDisplayMetrics().density * 680 <= chart.getWidth());
            driver.tap("公布名单");
            String names = driver.screen();
            assertTrue(names, names.contains("Wang Xiaoming") && names.contains("Zhang Wei"));
            assertTrue(names, names.contains("B [select_item]\n  2人 [total_number]"));
            assertTrue(names, names.contains("C [select_item]\n  0人 [total_number]"));
        }
    }
}
