/*
 * Plays a student's answer race with the student app under AppDriver. A TeacherSide begins the
 * class, and a ClassroomPeer under the teacher's id with the "-tools" suffix stands in for the
 * teacher's tool end on the broker. The peer subscribes to answers before the class screen opens.
 * After the connection toast, startUntilShown resends the start until the screen shows it. The
 * student's tap then arrives as a message the peer acks, and a stop publish brings
 * ClassOnboardActivity back.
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
 * A student in class when the teacher starts an answer race: the answer screen counts in, the
 * student answers, the teacher's ack shows, and the teacher's stop brings the class screen back.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentAnswerTest {

    @Test
    public void theStudentAnswersAndIsBackInClassWhenTheRaceStops() throws Exception {
        AppDriver driver = ClassroomSteps.studentSignedIn();
        TeacherSide teacher = new TeacherSide();
        teacher.beginClass();
        // The peer is closed when the try block ends, before the finally block disconnects the
        // teacher.
        try (ClassroomPeer tools = new ClassroomPeer("te", TeacherSide.TEACHER_ID, "-tools")) {
            // The subscription is made before the student can answer, so the answer is not missed.
            tools.listen(ToolSteps.TO_TEACHER + "tool/answer/answer");
            ClassroomSteps.open(driver, ClassroomApi.PAGE_STUDENT_CLASS_ONBOARD_PATH);
            assertTrue(ClassroomSteps.waitForToast(driver, "主机连接成功", 30));

            // The start body carries only answerId, and the answer sent back must echo race-1.
            ToolSteps.startUntilShown(driver, tools, ToolSteps.FROM_TEACHER + "tool/answer/start", ToolSteps.answer("race-1"), "准备抢答");
            assertTrue(driver.waitFor("抢 [btn_answer]", 10));
            assertEquals("AnswerActivity", ToolSteps.currentScreen(driver));
            driver.tap("抢");

            ClassroomPeer.Message answer = tools.await(ToolSteps.TO_TEACHER + "tool/answer/answer", 10, driver::settle);
            assertNotNull(answer);
            assertEquals("race-1", answer.body().get("answerId").getAsString());
            // The sender's id is read from the message envelope rather than from its body: "st_"
            // plus the student id 3002.
            assertEquals("st_3002", answer.json.get("clientId").getAsString());
            // Code 0 with this text; the student's screen must then show the same text.
            tools.ack(answer, 0, "抢答成功!");
            assertTrue(driver.waitFor("抢答成功!", 10));

            tools.publish(ToolSteps.FROM_TEACHER + "tool/answer/stop", new JsonObject(), false);
            assertTrue(ToolSteps.waitForScreen(driver, "ClassOnboardActivity", 10));
        } finally {
            teacher.disconnect();
        }
    }
}
