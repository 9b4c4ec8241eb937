package com.pingan.education.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.examination.score.activity.ScoreQueryActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An exam's "score query" shows the total and each subject with class and grade places. */
@RunWith(RobolectricTestRunner.class)
public class ScoreQueryTest {

    @Test
    public void showsTotalAndSubjectScoresOfTheExam() throws Exception {
        AppDriver driver = ExamSignIn.student();
        ExamSignIn.open(driver, ExaminationApi.PAGE_EXAM_QUERY_MAIN);
        assertTrue(driver.waitFor("December Test", 20));
        ExamSignIn.tap(driver, "成绩查询");
        assertTrue(driver.screen(), driver.waitFor("Total", 20));
        assertEquals(ScoreQueryActivity.class, driver.current().getClass());
        String screen = driver.screen();
        // December Test: Chinese 85, Math 77, English 95 make 257 of 300.
        assertTrue(screen, screen.contains("257"));
        assertTrue(screen, screen.contains("Math"));
        assertTrue(screen, screen.contains("77"));
    }
}
