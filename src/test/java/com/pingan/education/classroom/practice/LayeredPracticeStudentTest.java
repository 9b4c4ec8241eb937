package com.pingan.education.classroom.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.student.practice.layered.activity.StLayeredAnswerActivity;
import com.pingan.education.classroom.student.practice.layered.activity.StLayeredPodiumActivity;
import com.pingan.education.classroom.student.practice.layered.activity.StLayeredRankListActivity;
import com.pingan.education.classroom.student.practice.layered.activity.StLayeredSubmitActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Layered practice, the student's device (S1001, Wang Xiaoming, Group A) in the class the
 * teacher's device began (played here over the broker, the backend and the PC): the teacher's
 * prepare message (the practice with its groups) opens the prepare screen, which downloads the
 * package and reports the student in the group; the teacher's start leads to the group's answer
 * page, whose submit is judged by the backend within the group; the ranking puts the classmate of
 * the group who answered better first, and the teacher's podium message shows the podium.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
public class LayeredPracticeStudentTest {

    @Test
    public void theStudentAnswersInTheGroupAndSeesTheGroupRankingAndThePodium() throws Exception {
        AppDriver student = PracticeSteps.studentSignedIn();
        OtherSide teacher = new OtherSide("te", "3001").signIn("T1001").online();
        OtherSide zhang = new OtherSide("st", "3004").signIn("S1002").online();
        String classRecordId = teacher.teacherBeginsClass();
        PracticeSteps.open(student, PracticeSteps.route(ClassroomApi.PAGE_STUDENT_CLASS_ONBOARD_PATH));
        assertTrue(student.waitFor("上课中", 30));

        teacher.listen("/st/*/layered/prepare/complete");
        String roundId = layeredRound(teacher, classRecordId);
        teacherStartsLayered(teacher, classRecordId, roundId);

        JsonObject ready = teacher.heard("/st/*/layered/prepare/complete", 30, student);
        assertNotNull("the package is downloaded and the student reports in the group", ready);
        assertEquals("G901", ready.get("groupID").getAsString());
        assertTrue(student.screen(), student.waitFor("Group A 成员", 10));

        // The classmate in the group answers both questions right.
        LayeredPracticeTest.submit(zhang, roundId, classRecordId, "G901", "EX9021", 20000, "90211", "A", "90212", "B");

        teacher.publish("*", "practice/layered/ready", new JsonObject(), true);
        assertTrue(PracticeSteps.waitForScreen(student, StLayeredAnswerActivity.class, 15));
        assertTrue(PracticeSteps.loadedUrl(student, R.id.fl_webview_layout).endsWith("/class/inclass.html#/answer"));
        // The page's submit: the first answer right, the second wrong.
        PracticeSteps.pageCalls(student, R.id.fl_webview_layout, "submitAnswer",
                "{\"paramsIn\":{\"groupId\":\"G901\",\"questions\":[{\"questionId\":\"90211\",\"answer\":\"A\"},{\"questionId\":\"90212\",\"answer\":\"C\"}]}}");
        assertTrue(PracticeSteps.waitForScreen(student, StLayeredSubmitActivity.class, 10));
        assertTrue(student.screen(), student.waitFor("当前排名第 2 名", 10));

        assertTrue(PracticeSteps.waitForScreen(student, StLayeredRankListActivity.class, 15));
        assertTrue(student.waitFor("Zhang Wei", 10));
        String ranking = student.screen();
        assertTrue(ranking, ranking.indexOf("Zhang Wei") < ranking.indexOf("Wang Xiaoming"));

        teacher.publish("*", "practice/layered/podium", new JsonObject(), true);
        assertTrue(PracticeSteps.waitForScreen(student, StLayeredPodiumActivity.class, 15));
        assertTrue(student.screen(), student.waitFor("Wang Xiaoming", 10));
        System.out.println(ranking + student.screen());
        teacher.disconnect();
        zhang.disconnect();
    }

    /**
     * The teacher's device starts the groups practice: the practice with each group's students, its
     * package on the PC, and the retained prepare message of the round with the practice appended.
     */
    static void teacherStartsLayered(OtherSide teacher, String classRecordId, String roundId) throws Exception {
        JsonObject practice = null;
        for (JsonElement p : teacher.get("/classin/app/resource/getSectionPractice?sectionId=0").getAsJsonObject("body").getAsJsonArray("practices")) {
            if ("PR902".equals(p.getAsJsonObject().get("id").getAsString())) {
                practice = p.getAsJsonObject();
            }
        }
        for (JsonElement e : practice.getAsJsonArray("exercises")) {
            JsonArray students = new JsonArray();
            if ("G901".equals(e.getAsJsonObject().get("groupId").getAsString())) {
                students.add(person("3002", "Wang Xiaoming"));
                students.add(person("3004", "Zhang Wei"));
            } else {
                students.add(person("3005", "Chen Jing"));
            }
            e.getAsJsonObject().add("students", students);
        }
        byte[] zip = teacher.download("/classin/practice/files/PR902.zip");
        String path = "/3001/2/5/practice/" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip))) + ".zip";
        OtherSide.putOnPc(path, zip);
        JsonObject start = new JsonObject();
        start.addProperty("classRecordId", classRecordId);
        start.addProperty("roundId", roundId);
        start.addProperty("chapterId", "C901");
        start.addProperty("isStart", false);
        start.addProperty("filePath", path);
        teacher.publish("*", "layered/prepare/start", start, practice.toString(), true);
    }

    /** A new answer round of the groups practice. */
    static String layeredRound(OtherSide teacher, String classRecordId) throws Exception {
        return teacher.get("/classin/app/answer/common/start?classRecordId=" + classRecordId + "&exerciseId=PR902")
                .getAsJsonObject("body").get("roundId").getAsString();
    }

    private static JsonObject person(String id, String name) {
        JsonObject p = new JsonObject();
        p.addProperty("personId", id);
        p.addProperty("personName", name);
        return p;
    }
}
