/*
 * Drives the student homework report screen in Robolectric through the shared sign-in helper. It
 * checks what the screen shows by reading the driver's screen dump, where each view's text is
 * followed by its id in brackets. The first test opens two seeded homeworks by route and follows
 * taps into the detail screen, checking the URL its web view loads. It then feeds bridge calls to
 * that page and goes back to see the report react. The second test rebinds the answer grid and
 * then replaces its data, checking that the adapter renders consistently.
 */
package com.pingan.education.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pingan.education.homework.student.data.entity.HomeworkReportEntity;
import com.pingan.education.homework.student.detail.WorkDetailActivity;
import com.pingan.education.homework.student.main.report.HomeworkReportActivity;
import com.pingan.education.homework.student.main.report.adapter.HomeworkReportGridAdapter;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Homework report: a reviewed homework's counts, the class's frequent errors and the way to
 * correct; a question opens the marked answer on the H5 page, and reading a re-reviewed answer there
 * (its "reportRead" call) clears the report's update tip.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkReportTest {

    @Test
    public void reportShowsCountsAndReadingTheReReviewedAnswerClearsTheTip() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        HomeworkSignIn.open(driver, ARouter.getInstance().build(HomeworkApi.PAGE_HOMEWORK_REPORT_PATH).withString("homeworkId", "hw1"));
        // Routing by homeworkId must land on the report activity itself, because every later
        // lookup by view id assumes it is the current screen.
        assertEquals(HomeworkReportActivity.class, driver.current().getClass());
        // The title appearing is the sign that the report data has loaded; the screen dump is the
        // failure message, so a timeout shows what was drawn instead.
        assertTrue(driver.screen(), driver.waitFor("数学口算练习（一）", 20));
        String screen = driver.screen();
        // Seeded hw1 has three right and two wrong answers; the beaten-classmates line and the
        // frequent-errors section come from the same response.
        assertTrue(screen, screen.contains("3 [tv_right_count]"));
        assertTrue(screen, screen.contains("2 [tv_error_count]"));
        assertTrue(screen, screen.contains("战胜了50%的同学"));
        assertTrue(screen, screen.contains("班级高频错题"));
        // The correction entry carries the wrong count, two here, and opens the detail screen on
        // the revise route, keyed by submission hs1 rather than by homework id.
        driver.tap("去订正(2)");
        assertEquals(WorkDetailActivity.class, driver.current().getClass());
        String url = shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl();
        assertTrue(url, url.contains("#/task/wrongRevise?type=singRevise&hkey=revise:hs1"));
        driver.back();

        HomeworkSignIn.open(driver, ARouter.getInstance().build(HomeworkApi.PAGE_HOMEWORK_REPORT_PATH).withString("homeworkId", "hw2"));
        assertTrue(driver.screen(), driver.waitFor("英语单词练习", 20));
        assertNotNull("the update tip shows", driver.find("stv_update_tip"));
        driver.tap("2.");
        assertEquals(WorkDetailActivity.class, driver.current().getClass());
        url = shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl();
        // Tapping the item labelled "2." sends qid e2 with index=1, so the page index is
        // zero-based while the label counts from one; keyId ties the page to submission hs4.
        assertTrue(url, url.contains("#/task/markReport?type=read&qid=e2&") && url.endsWith("&keyId=all:hs4&index=1"));
        // The qid joins the submission id and the question id, hs4 and e2; this call marks the
        // re-reviewed answer as read.
        HomeworkSignIn.bridge(driver, "callNative", "{\"type\":\"reportRead\",\"paramsIn\":{\"qid\":\"hs4-e2\"}}");
        // the page, drawn, hides the screen's loading as its script does (else back closes the loading first)
        HomeworkSignIn.bridge(driver, "hideLoading", "{}");
        driver.back();
        assertEquals(HomeworkReportActivity.class, driver.current().getClass());
        // The tip is removed only after an asynchronous refresh on return, so the loop settles 500
        // ms at a time for up to 20 rounds and stops as soon as the view is gone.
        for (int i = 0; i < 20 && driver.find("stv_update_tip") != null; i++) {
            driver.settle(500);
        }
        assertNull("the update tip is gone", driver.find("stv_update_tip"));
        // a choice question opens on the objective group
        driver.tap("1.");
        assertEquals(WorkDetailActivity.class, driver.current().getClass());
        url = shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl();
        // Unlike the e2 URL above, this one must carry group=objective.
        assertTrue(url, url.contains("#/task/markReport?type=read&qid=e1&group=objective&"));
    }

    @Test
    public void theAnswerGridBindsAgainAsItShowedFirst() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        HomeworkSignIn.open(driver, ARouter.getInstance().build(HomeworkApi.PAGE_HOMEWORK_REPORT_PATH).withString("homeworkId", "hw1"));
        assertTrue(driver.screen(), driver.waitFor("数学口算练习（一）", 20));
        // The texts are captured before a full rebind, so a holder that binds differently the
        // second time changes the string.
        String before = driver.texts(driver.find("rv_answer_result"));
        ((RecyclerView) driver.find("rv_answer_result")).getAdapter().notifyDataSetChanged();
        driver.settle();
        assertEquals(before, driver.texts(driver.find("rv_answer_result")));

        // updated again with other data (a composition group first, then none), the grid shows the latest
        HomeworkReportGridAdapter adapter = (HomeworkReportGridAdapter) ((RecyclerView) driver.find("rv_answer_result")).getAdapter();
        // The first update holds a q2 with an empty answerResult and a different customType; the
        // second update below must fully replace it.
        adapter.update(new Gson().fromJson("{\"allQuestionList\":[{\"questionId\":\"q1\",\"sortNo\":1,\"answerResult\":\"1.00\",\"customType\":\"1\"},"
                + "{\"questionId\":\"q2\",\"sortNo\":2,\"answerResult\":\"\",\"customType\":\"689334574718976\"}]}", HomeworkReportEntity.class));
        driver.settle();
        adapter.update(new Gson().fromJson("{\"allQuestionList\":[{\"questionId\":\"q1\",\"sortNo\":1,\"answerResult\":\"1.00\",\"customType\":\"1\"},"
                + "{\"questionId\":\"q2\",\"sortNo\":2,\"answerResult\":\"0.00\",\"customType\":\"1\"},"
                + "{\"questionId\":\"q3\",\"sortNo\":3,\"answerResult\":\"1.00\",\"customType\":\"2\"}]}", HomeworkReportEntity.class));
        driver.settle();
        String texts = driver.texts(driver.find("rv_answer_result"));
        // "3. " can only come from the last update, and "2. " must also be there once the
        // composition-typed q2 has been replaced.
        assertTrue(texts, texts.contains("2. ") && texts.contains("3. "));
    }
}
