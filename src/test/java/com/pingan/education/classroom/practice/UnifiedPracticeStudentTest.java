package com.pingan.education.classroom.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.student.practice.unified.answer.AnswerActivity;
import com.pingan.education.classroom.student.practice.unified.submitanswer.SubmitAnswerActivity;
import com.pingan.education.classroom.student.practice.unified.unifiedpodium.UnifiedPodiumActivity;
import com.pingan.education.classroom.student.practice.unified.unifiedrank.UnifiedRankActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Unified practice, the student's device (S1001, Wang Xiaoming) in the class the teacher's
 * device began (played here over the broker, the backend and the PC): the teacher's prepare
 * message opens the prepare screen, which downloads the package from the PC and reports ready; the
 * teacher's ready leads through the countdown to the answer page, whose submit is judged by the
 * backend; the ranking puts the classmate who answered better first, and the teacher's podium
 * message shows the student's place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
public class UnifiedPracticeStudentTest {

    @Test
    public void theStudentPreparesAnswersAndSeesTheRankingAndThePodium() throws Exception {
        AppDriver student = PracticeSteps.studentSignedIn();
        OtherSide teacher = new OtherSide("te", "3001").signIn("T1001").online();
        OtherSide zhang = new OtherSide("st", "3004").signIn("S1002");
        String classRecordId = teacher.teacherBeginsClass();
        PracticeSteps.open(student, PracticeSteps.route(ClassroomApi.PAGE_STUDENT_CLASS_ONBOARD_PATH));
        assertTrue(student.waitFor("上课中", 30));

        // The teacher's device: the practice's package onto the PC (named by its MD5), a round,
        // and the retained prepare message with the practice appended.
        JsonObject practice = null;
        for (JsonElement p : teacher.get("/classin/app/resource/getSectionPractice?sectionId=0").getAsJsonObject("body").getAsJsonArray("practices")) {
            if ("PR901".equals(p.getAsJsonObject().get("id").getAsString())) {
                practice = p.getAsJsonObject();
            }
        }
        byte[] zip = teacher.download("/classin/practice/files/PR901.zip");
        String path = "/3001/2/5/practice/" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip))) + ".zip";
        OtherSide.putOnPc(path, zip);
        String roundId = teacher.get("/classin/app/answer/common/start?classRecordId=" + classRecordId + "&exerciseId=EX901")
                .getAsJsonObject("body").get("roundId").getAsString();
        teacher.listen("/st/*/unified/prepare/complete");
        JsonObject start = new JsonObject();
        start.addProperty("filePath", path);
        start.addProperty("roundId", roundId);
        start.addProperty("classRecordId", classRecordId);
        start.addProperty("isStart", false);
        JsonArray students = new JsonArray();
        students.add("3002");
        students.add("3004");
        start.add("classAnswerStudentId", students);
        teacher.publish("*", "practice/prepare/start", start, practice.toString(), true);

        JsonObject ready = teacher.heard("/st/*/unified/prepare/complete", 30, student);
        assertNotNull("the package is downloaded and the student reports ready", ready);
        assertEquals("3002", ready.get("studentId").getAsString());
        assertTrue(student.screen().contains("练习加载中 100%"));

        // A classmate answers both objective questions right.
        JsonObject other = new JsonObject();
        other.add("questions", OtherSide.answers(OtherSide.answer("9011", "B"), OtherSide.answer("9012", "A")));
        other.addProperty("classRecordId", classRecordId);
        other.addProperty("personId", "3004");
        other.addProperty("exerciseId", "EX901");
        other.addProperty("groupId", "0");
        other.addProperty("roundId", roundId);
        other.addProperty("classId", OtherSide.CLASS_ID);
        other.addProperty("time", 20000);
        zhang.post("/classin/app/exercise/student/submitAnswer", other);

        teacher.publish("*", "practice/unified/ready", new JsonObject(), false);
        assertTrue(PracticeSteps.waitForScreen(student, AnswerActivity.class, 15));
        assertTrue(PracticeSteps.loadedUrl(student, R.id.fl_webview_layout).endsWith("/class/inclass.html#/answer"));
        // The page's submit: the first answer right, the second wrong, the written one left.
        PracticeSteps.pageCalls(student, R.id.fl_webview_layout, "submitAnswer",
                "{\"paramsIn\":{\"groupId\":\"0\",\"questions\":[{\"questionId\":\"9011\",\"answer\":\"B\"},{\"questionId\":\"9012\",\"answer\":\"B\"}]}}");
        assertTrue(PracticeSteps.waitForScreen(student, SubmitAnswerActivity.class, 10));
        assertTrue(student.waitFor("当前排名第 2 名", 10));
        String summary = student.screen();
        assertTrue(summary, summary.contains("答对 1 题") && summary.contains("答错 1 题") && summary.contains("待批改 1 题"));

        assertTrue(PracticeSteps.waitForScreen(student, UnifiedRankActivity.class, 15));
        assertTrue(student.waitFor("Zhang Wei", 10));
        String ranking = student.screen();
        assertTrue(ranking, ranking.indexOf("Zhang Wei") < ranking.indexOf("Wang Xiaoming"));

        teacher.publish("*", "practice/unified/showRank", new JsonObject(), false);
        assertTrue(PracticeSteps.waitForScreen(student, UnifiedPodiumActivity.class, 15));
        assertTrue(student.waitFor("Wang Xiaoming 排名第 2", 10));
        System.out.println(summary + ranking + student.screen());
        teacher.disconnect();
    }
}
