/*
 * Opens an exam's score query as the student and checks the total and a subject score. It then
 * reloads while the HTTP proxy port points at a port with nothing listening, and checks that the
 * failed reload hides its loading dialog and leaves the scores already shown on screen.
 */
package com.pingan.education.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.education.core.http.core.HttpCore;
import com.pingan.education.examination.score.activity.ScoreQueryActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

        // A reload once the scores showed cannot connect: nothing listens where the proxy points now
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        // Pooled connections would let the reload reuse the old route. Evicting them makes the
        // next request open a new connection through the changed proxy.
        HttpCore.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            ((ScoreQueryActivity) driver.current()).onLoad();
            // Waits up to 20 × 500 ms for the latest dialog, the loading dialog, to close after
            // the failure.
            for (int i = 0; i < 20 && ShadowDialog.getLatestDialog().isShowing(); i++) {
                driver.settle(500);
            }
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertFalse("the loading is hidden", ShadowDialog.getLatestDialog().isShowing());
        // The failed reload must leave the earlier result in place, not an empty screen.
        assertTrue(driver.screen(), driver.screen().contains("Total"));
    }
}
