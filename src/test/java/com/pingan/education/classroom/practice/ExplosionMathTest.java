package com.pingan.education.classroom.practice;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.classroom.student.reviews.explosionmath.ExplosionMathActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The explosion-math mini program on the student's device (S1001 in the class the
 * teacher's device began, played here over the broker): the teacher's start opens the game's H5
 * page from the copied bundle, the teacher's stop closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
public class ExplosionMathTest {

    @Test
    public void theTeachersStartOpensTheGameAndTheStopClosesIt() throws Exception {
        AppDriver student = PracticeSteps.studentSignedIn();
        OtherSide teacher = new OtherSide("te", "3001").signIn("T1001").online();
        teacher.teacherBeginsClass();
        PracticeSteps.open(student, PracticeSteps.route(ClassroomApi.PAGE_STUDENT_CLASS_ONBOARD_PATH));
        assertTrue(student.waitFor("上课中", 30));

        teacher.publish("*", "miniprograms/math/start", new JsonObject(), true);
        assertTrue(PracticeSteps.waitForScreen(student, ExplosionMathActivity.class, 20));
        String url = PracticeSteps.loadedUrl(student, R.id.fl_parent);
        assertTrue(url, url.startsWith("file://") && url.contains("/boomMath/index.html"));
        assertTrue(url, new java.io.File(url.substring("file://".length(), url.indexOf('?'))).isFile());

        teacher.publish("*", "miniprograms/math/stop", new JsonObject(), false);
        assertTrue(PracticeSteps.waitForScreen(student, ClassOnboardActivity.class, 15));
        teacher.disconnect();
    }
}
