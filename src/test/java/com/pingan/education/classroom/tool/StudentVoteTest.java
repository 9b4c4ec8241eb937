/*
 * Plays a student's vote against a TeacherSide class and a ClassroomPeer standing in for the
 * teacher's tool end, set up the same way as the answer test. The start body is built here with
 * three options and a voteId. Once its prompt shows, the screen dump must list option C but no D.
 * Voting before choosing only raises a toast. Choosing B and voting sends a message the peer
 * checks and acks, and a stop publish returns the student to ClassOnboardActivity.
 */
package com.pingan.education.classroom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.classroom.TeacherSide;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A student in class when the teacher starts a vote of three options: voting with nothing chosen
 * is refused with a message, the chosen option goes to the teacher, and the teacher's stop brings
 * the class screen back.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentVoteTest {

    @Test
    public void theStudentsChoiceReachesTheTeacher() throws Exception {
        AppDriver driver = ClassroomSteps.studentSignedIn();
        TeacherSide teacher = new TeacherSide();
        teacher.beginClass();
        try (ClassroomPeer tools = new ClassroomPeer("te", TeacherSide.TEACHER_ID, "-tools")) {
            tools.listen(ToolSteps.TO_TEACHER + "tool/vote/vote");
            ClassroomSteps.open(driver, ClassroomApi.PAGE_STUDENT_CLASS_ONBOARD_PATH);
            assertTrue(ClassroomSteps.waitForToast(driver, "主机连接成功", 30));

            // A start carries a count of options, not selectPosition, so it is built here rather
            // than with ToolSteps.vote.
            JsonObject start = new JsonObject();
            start.addProperty("number", 3);
            start.addProperty("voteId", "vote-1");
            ToolSteps.startUntilShown(driver, tools, ToolSteps.FROM_TEACHER + "tool/vote/start", start, "老师发起了投票，请选择");
            String options = driver.screen();
            // Each option appears in the screen dump as its own line indented two spaces. Three
            // options give A to C, and a D line would mean a fourth.
            assertTrue(options, options.contains("\n  C\n") && !options.contains("\n  D\n"));

            driver.tap("投票");
            // The refused vote is checked only through the last toast; nothing is expected on the
            // broker.
            assertEquals("请先选择选项!", ClassroomSteps.lastToast());
            driver.tap("B");
            driver.tap("投票");
            ClassroomPeer.Message vote = tools.await(ToolSteps.TO_TEACHER + "tool/vote/vote", 10, driver::settle);
            assertNotNull(vote);
            // Options are counted from zero, so B, the second option, goes out as 1.
            assertEquals(1, vote.body().get("selectPosition").getAsInt());
            assertEquals("vote-1", vote.body().get("voteId").getAsString());
            // Code 0 acks the vote, and the student's screen then shows the waiting text.
            tools.ack(vote, 0, "投票成功!");
            assertTrue(driver.waitFor("投票成功，等待老师公布结果", 10));

            tools.publish(ToolSteps.FROM_TEACHER + "tool/vote/stop", new JsonObject(), false);
            assertTrue(ToolSteps.waitForScreen(driver, "ClassOnboardActivity", 10));
        } finally {
            // Runs even when an assertion fails, so the teacher side never stays connected after
            // the test.
            teacher.disconnect();
        }
    }
}
