package com.pingan.education.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pingan.education.examination.answer.activity.ExamAnswerSituationActivity;
import com.pingan.education.examination.paper.activity.PaperDetailActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The answer card of an exam opens on the lowest subject id; a question opens the local H5
 * question page, whose close task (sent here as the page's bridge would send it) closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerCardTest {

    @Test
    public void answerCardOpensTheQuestionPageWhichClosesThroughItsTask() throws Exception {
        AppDriver driver = ExamSignIn.student();
        ExamSignIn.open(driver, ExaminationApi.PAGE_EXAM_QUERY_MAIN);
        assertTrue(driver.waitFor("December Test", 20));
        ExamSignIn.tap(driver, "答题卡");
        assertTrue(driver.screen(), driver.waitFor("满分100分", 20));
        assertEquals(ExamAnswerSituationActivity.class, driver.current().getClass());
        String screen = driver.screen();
        // Chinese (subject 1) first: 85 of 100, in three question groups.
        assertTrue(screen, screen.contains("85分"));
        assertTrue(screen, screen.contains("Chinese"));
        assertTrue(screen, screen.contains("3、Problem solving"));

        ExamSignIn.tap(driver, "5");
        assertEquals(PaperDetailActivity.class, driver.current().getClass());
        WebView web = ((PaperDetailActivity) driver.current()).getWebView().getWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        // A student supervises no child: studentId is empty and the page takes the signed-in student.
        assertTrue(url, url.endsWith("/H5/main/class/afterclass_student.html#/exam/paperDetail?examId=8003&subjectId=1&questionNo=5&paperId=831&studentId="));

        driver.pageCalls(web, "closeWebView", "{}");
        assertEquals(ExamAnswerSituationActivity.class, driver.current().getClass());
    }
}
