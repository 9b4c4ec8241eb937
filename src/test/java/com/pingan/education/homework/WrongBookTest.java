/*
 * Walks a student through the maths wrong-question book, then switches the subject to English. The
 * home card's rest count is read before and after a revision, so the revision posted through
 * httpProxy must be stored by the backend before the count is read again. The English step finds
 * the picker's option by text in the latest PopupWindow, climbs to a clickable ancestor and clicks
 * it, then checks the loaded route, the getWrongParam reply and the export route.
 */
package com.pingan.education.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.detail.WorkDetailActivity;
import com.pingan.education.homework.student.main.HomeworkMainActivity;
import com.pingan.education.homework.student.main.wrongbook.wrongbookselectchapter.WrongBookSelectChapterActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Wrong-question book: the maths book lists the wrong questions by chapter; a
 * chapter opens its revision on the H5 page, and a right revision (sent through httpProxy) leaves
 * one question fewer to revise on the home's card. The English book is the H5 book with native
 * filters, which the page reads through getWrongParam.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongBookTest {

    @Test
    public void aRightRevisionByChapterLeavesOneFewerAndEnglishUsesTheH5Book() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        HomeworkSignIn.open(driver, HomeworkApi.PAGE_HOMEWORK_MAIN_PATH);
        // Screen text reads as "text [view id]"; the card starts with two questions to revise.
        assertTrue(driver.screen(), driver.waitFor("2 [tv_rest_count]", 20));

        // Reopens the main page with position 1, which brings up the book listing 按章节整理.
        HomeworkSignIn.open(driver, ARouter.getInstance().build(HomeworkApi.PAGE_HOMEWORK_MAIN_PATH).withInt("position", 1));
        assertTrue(driver.screen(), driver.waitFor("按章节整理", 20));
        driver.tap("查看全部");
        assertEquals(WrongBookSelectChapterActivity.class, driver.current().getClass());
        assertTrue(driver.screen(), driver.waitFor("乘法", 20));
        assertTrue(driver.screen(), driver.screen().contains("减法 [tv_title]"));
        driver.tap("乘法");
        assertEquals(WorkDetailActivity.class, driver.current().getClass());
        String url = shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("#/task/wrongRevise?type=arrange&subjectId=2&chapterId=ch3"));
        // Type 0 with a body posts the revision; answering 30 for m2 is a right one, which is why
        // the count falls from 2 to 1 later.
        HomeworkSignIn.bridge(driver, "httpProxy", "{\"type\":0,\"url\":\"" + HomeworkSignIn.host()
                + "/app/questionerror/revise\",\"headers\":{},\"body\":{\"questionId\":\"m2\",\"answer\":\"30\"}}");
        // Waits for the proxied post to finish before the page is closed, or the count could still
        // read 2.
        driver.settle(1000);
        HomeworkSignIn.bridge(driver, "closeWebView", "{\"paramsIn\":{\"status\":1}}");
        assertEquals(WrongBookSelectChapterActivity.class, driver.current().getClass());
        driver.back();
        assertEquals(HomeworkMainActivity.class, driver.current().getClass());
        // Opening the main route again reloads the card so the new rest count is fetched.
        HomeworkSignIn.open(driver, HomeworkApi.PAGE_HOMEWORK_MAIN_PATH);
        assertTrue(driver.screen(), driver.waitFor("1 [tv_rest_count]", 20));
        driver.back();

        // English: the subject picker switches to the H5 book.
        driver.tap("数学");
        driver.settle(1000);
        // The subject picker shows as a PopupWindow, so it is found through the application shadow
        // rather than the activity's views.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View english = withText(pop.getContentView(), "英语");
        assertNotNull(english);
        // The option's label is found first; the tap target can be a parent, so the walk stops at
        // the first clickable view above it.
        while (!english.isClickable()) {
            english = (View) english.getParent();
        }
        english.performClick();
        // Gives the switch time to load the H5 book before its URL is read.
        driver.settle(3000);
        url = shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("#/task/wrongbook"));
        // The reply to the bridge call is read the same way as any other: as the last URL the
        // WebView loaded.
        HomeworkSignIn.bridge(driver, "getWrongParam", "{\"paramsIn\":{}}");
        String answer = shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl();
        // The native filters' choice (the grade defaults to the student's, from filterList) and the subject.
        assertTrue(answer, answer.contains("\"map\":{\"grade\":\"5\",\"subjectId\":\"3\"}"));
        // Its export opens the H5 export page for English.
        driver.tap("导出");
        assertEquals(WorkDetailActivity.class, driver.current().getClass());
        assertEquals(WorkType.WORK_WRONG_EXPORT.ordinal(), driver.current().getIntent().getIntExtra(HomeworkApi.WORK_TYPE, -1));
    }

    /**
     * Depth-first search from v that returns the first TextView whose text equals the given text,
     * or null if none does. contentEquals compares against any CharSequence, so styled text also
     * matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Children are searched in index order, so an earlier sibling wins over a later one
            // with the same text.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
