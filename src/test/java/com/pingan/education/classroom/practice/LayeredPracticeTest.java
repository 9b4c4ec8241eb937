/*
 * Plays one groups-practice round on the teacher's app under Robolectric, with three students
 * acting over the broker and backend as OtherSide instances. Subscriptions are made before the
 * practice is tapped, so the prepare message and the music request that the tap sends are kept.
 * The roundId and classRecordId are read from the heard prepare message and used by every later
 * join and submit. The static submit helper is also called by the student-side test for its
 * classmate, so changing its signature affects both tests.
 */
package com.pingan.education.classroom.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.practice.layered.activity.TeLayeredPodiumActivity;
import com.pingan.education.classroom.teacher.practice.layered.activity.TeLayeredRankActivity;
import com.pingan.education.classroom.teacher.practice.review.PracticeReviewActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Layered practice (groups), the teacher's device with three students taking part (their
 * devices played here over the broker and the backend): the practice's groups come from the
 * class's groups, the students get the package and round, report in their groups, the teacher
 * starts; each group is ranked by its students' judged answers, and when every student online has
 * submitted the podium shows each group's order; its statistics open the practice's review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
public class LayeredPracticeTest {

    /**
     * The filter string is also the key that OtherSide.heard looks up, so listen and heard must be
     * given the same constant; "*" is a literal segment here, since listen only documents "+" as a
     * wildcard.
     */
    static final String PREPARE_START = "/te/*/layered/prepare/start";
    static final String PLAY_MUSIC = "/te/pc_101/play/media/playBGM";

    @Test
    public void eachGroupIsRankedByItsAnswersAndThePodiumShowsIt() throws Exception {
        AppDriver teacher = PracticeSteps.teacherInClass();
        PracticeSteps.practiceTab(teacher, "Addition within 20 (groups)");
        // The group split comes from the class's groups and is shown before any student is online:
        // two in Group A, one in Group B.
        assertTrue(teacher.screen().contains("Group A分组：2\t\tGroup B分组：1"));
        OtherSide wang = new OtherSide("st", "3002").signIn("S1001").online();
        OtherSide zhang = new OtherSide("st", "3004").signIn("S1002").online();
        OtherSide chen = new OtherSide("st", "3005").signIn("S1003").online();
        wang.listen(PREPARE_START);
        wang.listen(PLAY_MUSIC);

        teacher.tap("Addition within 20 (groups)");
        JsonObject start = wang.heard(PREPARE_START, 20, teacher);
        assertNotNull("the students are told to prepare", start);
        // The package name is 32 uppercase hex digits, the same form teacherStartsLayered builds
        // with %032X from the package's MD5.
        assertTrue(start.get("filePath").getAsString().matches("/3001/2/5/practice/[0-9A-F]{32}\\.zip"));
        String roundId = start.get("roundId").getAsString();
        String classRecordId = start.get("classRecordId").getAsString();
        // No student has reported yet, so Group A shows 0 of its 2 members online.
        assertTrue(teacher.screen().contains("在线 0/2 人"));
        // The prepare screen has the PC play its music while the students get ready.
        assertEquals("/A1.mp3", wang.heard(PLAY_MUSIC, 10, teacher).get("fileName").getAsString());
        // Each row holds the student's side, name, group id and group name, in the order the ready
        // message below uses them.
        Object[][] students = {{wang, "Wang Xiaoming", "G901", "Group A"}, {zhang, "Zhang Wei", "G901", "Group A"},
                {chen, "Chen Jing", "G902", "Group B"}};
        for (Object[] s : students) {
            OtherSide student = (OtherSide) s[0];
            JsonObject join = new JsonObject();
            join.addProperty("classRecordId", classRecordId);
            join.addProperty("personId", student.personId);
            join.addProperty("roundId", roundId);
            // Each student joins the round at the backend first, then publishes its ready notice
            // under its own role's prefix with sku "*".
            student.post("/classin/app/answer/common/join", join);
            JsonObject ready = new JsonObject();
            ready.addProperty("studentId", student.personId);
            ready.addProperty("studentName", (String) s[1]);
            ready.addProperty("groupID", (String) s[2]);
            ready.addProperty("groupName", (String) s[3]);
            student.publish("*", "layered/prepare/complete", ready, false);
        }
        assertTrue(teacher.waitFor("已加入 3 人", 15));
        // After all three reports, both groups are full: 2 of 2 in Group A and 1 of 1 in Group B.
        assertTrue(teacher.screen().contains("在线 2/2 人") && teacher.screen().contains("在线 1/1 人"));

        teacher.tap("bt_layered_start_enter");
        assertTrue(PracticeSteps.waitForScreen(teacher, TeLayeredRankActivity.class, 20));
        // Group A: Wang one of two right, Zhang both right; Group B: Chen right.
        submit(wang, roundId, classRecordId, "G901", "EX9021", 30000, "90211", "A", "90212", "C");
        // Waiting after the first submit checks that the rank screen counts one commit on its own
        // before the other two arrive.
        assertTrue(teacher.waitFor("已作答 1 人", 15));
        submit(zhang, roundId, classRecordId, "G901", "EX9021", 40000, "90211", "A", "90212", "B");
        submit(chen, roundId, classRecordId, "G902", "EX9022", 20000, "90221", "C");

        assertTrue(PracticeSteps.waitForScreen(teacher, TeLayeredPodiumActivity.class, 20));
        assertTrue(teacher.waitFor("Wang Xiaoming", 10));
        String podium = teacher.screen();
        assertTrue(podium, podium.contains("Group A") && podium.indexOf("Zhang Wei") < podium.indexOf("Wang Xiaoming"));
        assertTrue(podium, podium.contains("20.0") && podium.contains("10.0"));

        teacher.tap("bt_statistics");
        assertEquals(PracticeReviewActivity.class, teacher.current().getClass());
        assertTrue(PracticeSteps.loadedUrl(teacher, R.id.wv_layout).endsWith("/class/inclass.html#/statistics"));
        System.out.println(podium);
        for (OtherSide student : new OtherSide[]{wang, zhang, chen}) {
            student.disconnect();
        }
    }

    /** A student's device submits the group's answers to the backend and tells the teacher. */
    static void submit(OtherSide student, String roundId, String classRecordId, String groupId, String exerciseId,
                       long time, String... answers) throws Exception {
        JsonArray list = new JsonArray();
        // Answers come as question-id/answer pairs, so the loop steps by two; for example
        // ("90211","A","90212","C") becomes two entries, and an odd count would throw on the last
        // pair.
        for (int i = 0; i < answers.length; i += 2) {
            list.add(OtherSide.answer(answers[i], answers[i + 1]));
        }
        JsonObject req = new JsonObject();
        req.add("questions", list);
        req.addProperty("classRecordId", classRecordId);
        req.addProperty("personId", student.personId);
        req.addProperty("exerciseId", exerciseId);
        req.addProperty("groupId", groupId);
        req.addProperty("roundId", roundId);
        req.addProperty("classId", OtherSide.CLASS_ID);
        req.addProperty("time", time);
        student.post("/classin/app/answer/layer/student/submit", req);
        // The commit notice carries only the student and group ids; the answers themselves go only
        // to the backend in the post above.
        JsonObject commit = new JsonObject();
        commit.addProperty("studentId", student.personId);
        commit.addProperty("groupId", groupId);
        // Unlike the ready notices, this one is addressed to the teacher's client id rather than
        // "*".
        student.publish("te_3001", "practice/layered/commitAnswer", commit, false);
    }
}
