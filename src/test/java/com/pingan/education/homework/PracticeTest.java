/*
 * Plays the practice flow as the signed-in student, with bridge calls standing in for the H5
 * pages' scripts. The practice tab is opened, its first game card is tapped, and the game page is
 * closed through its bridge task. The detail screen is then opened as a recommended card would
 * open it. The page's answers are submitted through httpProxy to the homework host, and closing
 * with status 1 must land on the practice report.
 */
package com.pingan.education.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.detail.WorkDetailActivity;
import com.pingan.education.homework.student.exerciseReport.ExerciseReportActivity;
import com.pingan.education.homework.student.main.HomeworkMainActivity;
import com.pingan.education.homework.student.main.exercise.ExerciseMiniAppActivity;
import com.pingan.education.homework.student.main.exercise.exercisemathkingdom.ExerciseMathKingdomActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The practice and the practice report: the practice tab shows the game cards and the recommended ones;
 * the first card opens its local H5 game, which leaves through its close task; a recommended set
 * answered on the H5 practice page (submit through httpProxy, then close with status 1) opens the
 * practice report with its marks.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    @Test
    public void gameCardOpensItsGameAndAPracticeRoundEndsInItsReport() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        HomeworkSignIn.open(driver, ARouter.getInstance().build(Uri.parse(HomeworkApi.PAGE_HOMEWORK_EXERCISE_PATH)));
        assertTrue(driver.screen(), driver.waitFor("出处：错题本", 20));
        assertTrue(driver.screen(), driver.screen().contains("出处：五年级上册"));

        driver.tap("开始练习");
        Activity game = driver.current();
        // Either game activity is accepted, and each loads its own local page with source=4, so
        // the URL check allows both.
        assertTrue(String.valueOf(game), game instanceof ExerciseMathKingdomActivity || game instanceof ExerciseMiniAppActivity);
        String url = shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl();
        assertTrue(url, url.contains("/mathLevelGame/index.html?source=4#/") || url.contains("/boomMath/index.html?source=4#/"));
        // Closing with empty paramsIn returns to the main screen, not to a report.
        HomeworkSignIn.bridge(driver, "closeWebView", "{\"paramsIn\":{}}");
        assertEquals(HomeworkMainActivity.class, driver.current().getClass());

        // What a recommended card's "开始练习" opens (ExerciseFragment.onExerciseClick).
        HomeworkSignIn.open(driver, ARouter.getInstance().build(HomeworkApi.PAGE_HOMEWORK_DETAIL_PATH)
                .withString("EXCERCISE_TYPE", "2").withInt(HomeworkApi.WORK_TYPE, WorkType.WORK_EXERCISE.ordinal())
                .withString(HomeworkApi.WORK_ID, "2").withString(WorkDetailActivity.WORK_EXERCISE_UID, "round-1"));
        assertEquals(WorkDetailActivity.class, driver.current().getClass());
        url = shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl();
        // The exercise id 2 and the uid round-1 from the route's extras appear as hid and uid in
        // the page URL.
        assertTrue(url, url.endsWith("#/task/homework?type=practice&hid=2&uid=round-1"));
        // The submission carries the same uid, round-1, tying the answers to the round the page
        // was opened with; it is posted to the homework host's /app/exercise/submit.
        HomeworkSignIn.bridge(driver, "httpProxy", "{\"type\":0,\"url\":\"" + HomeworkSignIn.host()
                + "/app/exercise/submit\",\"headers\":{},\"body\":{\"uid\":\"round-1\",\"exerciseType\":\"2\",\"answers\":["
                + "{\"questionId\":\"m1\",\"answer\":\"B\"},{\"questionId\":\"m3\",\"answer\":\"A\"},{\"questionId\":\"m5\",\"answer\":\"B\"}]}}");
        // The proxied request is answered asynchronously, so the screen settles before the page
        // closes.
        driver.settle(1000);
        // status 1 in paramsIn is what makes closing open the practice report instead of going
        // back.
        HomeworkSignIn.bridge(driver, "closeWebView", "{\"paramsIn\":{\"status\":1}}");
        assertEquals(ExerciseReportActivity.class, driver.current().getClass());
        assertTrue(driver.screen(), driver.waitFor("本次练习共3题", 20));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("2 [tv_exercise_right]"));
        assertTrue(screen, screen.contains("1 [tv_exercise_wrong]"));
        // Two of three answers right is 66.7%, shown as 67.
        assertTrue(screen, screen.contains("67 [tv_homework_myscore]"));
    }
}
