package com.pingan.education.classroom.practice;

import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.student.practice.layered.activity.StLayeredRankListActivity;
import com.pingan.education.classroom.student.practice.layered.activity.StLayeredSubmitActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The layered practice's state on the student's device: a student who already handed in this
 * round (the submit screen's record of it) and comes back to the class while the practice runs is
 * taken to the group's ranking, not to the practice's preparation again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
public class LayeredResumeTest {

    @Test
    public void aStudentWhoHandedInTheRoundComesBackToTheRanking() throws Exception {
        AppDriver student = PracticeSteps.studentSignedIn();
        OtherSide teacher = new OtherSide("te", "3001").signIn("T1001").online();
        String classRecordId = teacher.teacherBeginsClass();
        String roundId = LayeredPracticeStudentTest.layeredRound(teacher, classRecordId);
        // What the submit screen left on the device when the student handed in.
        SPUtils.getInstance(StLayeredSubmitActivity.mSubmitSp).put(roundId, StLayeredSubmitActivity.PRACTICE_SUBMIT_DONE);
        SPUtils.getInstance(StLayeredSubmitActivity.mSubmitSp).put(StLayeredSubmitActivity.PRACTICE_CURRENT_PERSON_ID, "3002");
        SPUtils.getInstance(StLayeredSubmitActivity.mSubmitSp).put(StLayeredSubmitActivity.PRACTICE_CURRENT_GROUPID_ID, "G901");

        PracticeSteps.open(student, PracticeSteps.route(ClassroomApi.PAGE_STUDENT_CLASS_ONBOARD_PATH));
        assertTrue(student.waitFor("上课中", 30));
        LayeredPracticeStudentTest.teacherStartsLayered(teacher, classRecordId, roundId);
        assertTrue(student.screen(), PracticeSteps.waitForScreen(student, StLayeredRankListActivity.class, 20));
        teacher.disconnect();
    }
}
