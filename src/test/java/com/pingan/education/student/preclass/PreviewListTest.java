package com.pingan.education.student.preclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pingan.education.student.preclass.data.PreviewRepository;
import com.pingan.education.student.preclass.detail.PreviewDetailActivity;
import com.pingan.education.student.preclass.preview.PreviewActivity;
import com.pingan.education.student.preclass.utils.PreviewUtils;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The preview task list, by subject, with the daily streak tip. The tip shows once a day
 * for a student: the date it showed is kept, and only another day's date lets it show again.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewListTest {

    @Test
    public void listsOpenTasksBySubjectAndTipsTheStreakOnceADay() throws Exception {
        AppDriver driver = PreclassSteps.signedInStudent();
        PreclassSteps.open(driver, PreclassSteps.route(PreclassApi.PAGE_PRECLASS_PREVIEW));
        assertEquals(PreviewActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("分数的初步认识", 20));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("全部") && screen.contains("数学") && screen.contains("语文") && screen.contains("英语"));
        assertTrue(screen, screen.contains("古诗两首") && screen.contains("今天") && screen.contains("昨天"));
        assertFalse("a task past its deadline is history", screen.contains("Unit 2 My family"));

        // The streak (days in a row with a task finished) shows once, on the first visit of the day.
        assertTrue(PreclassSteps.waitForDialog(driver, "我知道了", 10));
        assertTrue(PreclassSteps.dialogText(), PreclassSteps.dialogText().contains("你已经连续预习了"));
        assertEquals(PreviewUtils.getCurDateStr(), PreviewRepository.getInstance().getPreviewTipDate("3002"));
        PreclassSteps.tapInDialog(driver, "我知道了");
        reenter(driver);
        assertFalse("shown once a day", PreclassSteps.waitForDialog(driver, "我知道了", 3));

        // A date of another day lets it show again.
        PreviewRepository.getInstance().setPreviewTipDate("3002", "2000-01-01");
        reenter(driver);
        assertTrue(PreclassSteps.waitForDialog(driver, "我知道了", 10));
        PreclassSteps.tapInDialog(driver, "我知道了");

        // A subject tab shows that subject's tasks; a card opens the task.
        driver.tap("语文");
        assertTrue(driver.waitFor("古诗两首", 10));
        driver.tap("古诗两首");
        assertEquals(PreviewDetailActivity.class, driver.current().getClass());

        // A subject whose last open task has closed is gone at the next visit, its tab and its page.
        driver.back();
        driver.tap("英语");
        JsonObject zoo = AppDriver.backendStore().find("previews", "previewId", "P103");
        int hours = zoo.get("deadlineHours").getAsInt();
        zoo.addProperty("deadlineHours", 1);
        try {
            reenter(driver);
            screen = driver.screen();
            assertFalse(screen, screen.contains("英语") || screen.contains("Unit 3 At the zoo"));
            driver.tap("数学");
            assertTrue(driver.waitFor("分数的初步认识", 10));
        } finally {
            zoo.addProperty("deadlineHours", hours);
        }
    }

    /** Leaves the list for another screen and comes back, which resumes it. */
    private static void reenter(AppDriver driver) throws Exception {
        PreclassSteps.open(driver, PreclassSteps.route(PreclassApi.PAGE_PRECLASS_PREVIEW_HISTORY));
        driver.back();
        driver.settle(1500);
    }
}
