package com.pingan.education.student.preclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.education.student.preclass.history.PreviewHistoryActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preview history, by subject, with the "unfinished only" filter. */
@RunWith(RobolectricTestRunner.class)
public class PreviewHistoryTest {

    @Test
    public void listsPastTasksAndFiltersTheUnfinished() throws Exception {
        AppDriver driver = PreclassSteps.signedInStudent();
        PreclassSteps.open(driver, PreclassSteps.route(PreclassApi.PAGE_PRECLASS_PREVIEW_HISTORY));
        assertEquals(PreviewHistoryActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("认识时间", 20));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("识字一") && screen.contains("Unit 2 My family"));
        assertTrue(screen, screen.contains("全部") && screen.contains("数学") && screen.contains("语文") && screen.contains("英语"));
        assertFalse("an open task is not history", screen.contains("分数的初步认识"));

        // Only the unfinished: the two the student finished go, the missed one stays.
        driver.tap("只看未完成");
        assertTrue(driver.waitFor("Unit 2 My family", 10));
        driver.settle();
        screen = driver.screen();
        assertFalse(screen, screen.contains("认识时间") || screen.contains("识字一"));

        // 数学 asks for its first page, and the student is back on 全部 before it comes: it stays out
        driver.find("数学").performClick();
        driver.find("全部").performClick();
        driver.settle();
        screen = driver.screen();
        assertTrue(screen, screen.contains("Unit 2 My family"));
    }
}
