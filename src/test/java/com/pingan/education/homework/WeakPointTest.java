package com.pingan.education.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.detail.WorkDetailActivity;
import com.pingan.education.homework.student.main.wrongbook.allweakness.AllWeaknessActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * All weak points: the knowledge points of the wrong questions, weakest first, with their
 * wrong questions by type; "去提升" opens the point's practice on the H5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class WeakPointTest {

    @Test
    public void weakPointsListTheWrongQuestionsAndOpenTheirPractice() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        HomeworkSignIn.open(driver, HomeworkApi.PAGE_ALLWEAKNESS_PATH);
        assertEquals(AllWeaknessActivity.class, driver.current().getClass());
        assertTrue(driver.screen(), driver.waitFor("全部薄弱点(2)", 20));
        // m2 (fill-in, 乘法口诀) and m3 (choice, 减法运算) were answered wrong; both points are at 0.
        // The title's count is set before the list binds its rows (a frame later): wait for them.
        assertTrue(driver.screen(), driver.waitFor("乘法口诀 [chapter_name]", 10));
        assertTrue(driver.screen(), driver.waitFor("填空题 [question_name]", 10));
        assertTrue(driver.screen(), driver.waitFor("减法运算 [chapter_name]", 10));
        assertTrue(driver.screen(), driver.waitFor("选择题 [question_name]", 10));

        driver.tap("去提升");
        assertEquals(WorkDetailActivity.class, driver.current().getClass());
        assertEquals(WorkType.WEAKNESS_EXERCISE.ordinal(), driver.current().getIntent().getIntExtra(HomeworkApi.WORK_TYPE, -1));
        String url = shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("#/task/homework?type=weak&kid=k2") || url.endsWith("#/task/homework?type=weak&kid=k3"));
    }
}
