package com.pingan.education.classroom.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.classbegin.ClassBeginActivity;
import com.pingan.education.classroom.teacher.practice.review.PracticeReviewActivity;
import com.pingan.education.classroom.teacher.practice.review.reviewquestiondetail.ReviewQuestionDetailActivity;
import com.pingan.education.classroom.teacher.practice.review.reviewstudent.ReviewStudentActivity;
import com.pingan.education.classroom.teacher.practice.unified.platform.PlatformActivity;
import com.pingan.education.classroom.teacher.practice.unified.rank.UnifiedRankActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Unified practice (whole class), the teacher's device with two students taking part (their
 * devices played here over the broker and the backend): the practice downloaded for the class
 * goes to the PC, the students get its package path and round, join and get ready; the teacher
 * starts, the students' submitted answers are judged by the backend and rank them, the podium puts
 * the better one on gold, and the review shows a question's answers, the students and one answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
public class UnifiedPracticeTest {

    static final String PREPARE_START = "/te/*/practice/prepare/start";
    static final String SHOW_RANK = "/te/*/practice/unified/showRank";

    @Test
    public void studentsAnswersRankThemOnThePodiumAndTheReviewShowsThem() throws Exception {
        AppDriver teacher = PracticeSteps.teacherInClass();
        PracticeSteps.practiceTab(teacher, "Addition within 20 (whole class)");
        OtherSide wang = new OtherSide("st", "3002").signIn("S1001").online();
        OtherSide zhang = new OtherSide("st", "3004").signIn("S1002").online();
        wang.listen(PREPARE_START);
        wang.listen(SHOW_RANK);

        teacher.tap("Addition within 20 (whole class)");
        JsonObject start = wang.heard(PREPARE_START, 15, teacher);
        assertNotNull("the students are told to prepare", start);
        String roundId = start.get("roundId").getAsString();
        String classRecordId = start.get("classRecordId").getAsString();
        // The package the students download is on the PC, named by its MD5.
        assertTrue(start.get("filePath").getAsString().matches("/3001/2/5/practice/[0-9A-F]{32}\\.zip"));
        for (OtherSide student : new OtherSide[]{wang, zhang}) {
            JsonObject join = new JsonObject();
            join.addProperty("classRecordId", classRecordId);
            join.addProperty("personId", student.personId);
            join.addProperty("roundId", roundId);
            student.post("/classin/app/answer/common/join", join);
            JsonObject ready = new JsonObject();
            ready.addProperty("studentId", student.personId);
            student.publish("*", "unified/prepare/complete", ready, false);
        }
        assertTrue(teacher.waitFor("已加入 2 人", 15));

        teacher.tap("rl_start");
        assertTrue(PracticeSteps.waitForScreen(teacher, UnifiedRankActivity.class, 15));
        assertTrue(teacher.screen().contains("已作答 0 人"));
        // Wang: both objective answers right; Zhang: one wrong, and slower.
        submit(wang, roundId, classRecordId, "B", "A", 30000);
        assertTrue(teacher.waitFor("已作答 1 人", 15));
        submit(zhang, roundId, classRecordId, "A", "A", 40000);

        assertTrue(PracticeSteps.waitForScreen(teacher, PlatformActivity.class, 20));
        assertNotNull("the students are sent to their podium", wang.heard(SHOW_RANK, 10, teacher));
        String platform = teacher.screen();
        assertTrue(platform, platform.contains("20 分 [tv_first_score]") && platform.contains("答对 2 题 [tv_first_right_num]"));
        assertTrue(platform, platform.contains("10 分 [tv_second_score]"));
        assertTrue(platform.indexOf("Zhang Wei") < platform.indexOf("Wang Xiaoming")); // silver is laid out before gold

        // Five seconds later the review of the practice opens.
        assertTrue(PracticeSteps.waitForScreen(teacher, PracticeReviewActivity.class, 15));
        assertTrue(PracticeSteps.loadedUrl(teacher, R.id.wv_layout).endsWith("/class/inclass.html#/statistics"));
        // The page shows the written question's answers (asked of the school centre as the page
        // does) and opens the students who handed one in.
        JsonArray answers = wang.get("/ics/practice/questionResult?roundId=" + roundId + "&questionId=9013")
                .getAsJsonObject("body").getAsJsonArray("answers");
        JsonObject written = answers.get(0).getAsJsonObject();
        assertEquals(2, written.getAsJsonArray("students").size());
        PracticeSteps.pageCalls(teacher, R.id.wv_layout, "showStatisticsStuCount",
                "{\"No\":3,\"answerResult\":\"\",\"mQuestion\":{\"id\":\"9013\",\"typeId\":3,\"content\":\"Show how you add 8 and 5.\"},"
                        + "\"studentsInfo\":" + written.getAsJsonArray("students") + "}");
        assertEquals(ReviewStudentActivity.class, teacher.current().getClass());
        assertTrue(teacher.screen().contains("2 人已作答"));
        teacher.tap("Wang Xiaoming");
        assertEquals(ReviewQuestionDetailActivity.class, teacher.current().getClass());
        assertTrue(PracticeSteps.loadedUrl(teacher, R.id.wv_layout).endsWith("/class/inclass.html#/qusDetail"));
        teacher.back();
        teacher.tap("iv_back");
        assertEquals(PracticeReviewActivity.class, teacher.current().getClass());

        // The review's end closes the practice and returns to the class.
        PracticeSteps.pageCalls(teacher, R.id.wv_layout, "closeWebView", "{\"paramsIn\":{\"type\":1}}");
        assertTrue(PracticeSteps.waitForScreen(teacher, ClassBeginActivity.class, 10));
        System.out.println(platform);
        wang.disconnect();
        zhang.disconnect();
    }

    /** A student's device submits its answers to the backend and tells the teacher. */
    private static void submit(OtherSide student, String roundId, String classRecordId, String q1, String q2, long time) throws Exception {
        JsonObject req = new JsonObject();
        req.add("questions", OtherSide.answers(OtherSide.answer("9011", q1), OtherSide.answer("9012", q2),
                OtherSide.answer("9013", "8 + 2 + 3")));
        req.addProperty("classRecordId", classRecordId);
        req.addProperty("personId", student.personId);
        req.addProperty("exerciseId", "EX901");
        req.addProperty("groupId", "0");
        req.addProperty("roundId", roundId);
        req.addProperty("classId", OtherSide.CLASS_ID);
        req.addProperty("time", time);
        req.addProperty("submitType", 1);
        student.post("/classin/app/exercise/student/submitAnswer", req);
        JsonObject commit = new JsonObject();
        commit.addProperty("id", "EX901");
        commit.addProperty("studentId", student.personId);
        student.publish("te_3001", "practice/unified/commitAnswer", commit, false);
    }
}
