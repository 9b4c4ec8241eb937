package com.pingan.education.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.examination.all.activity.ExamDetailAllActivity;
import com.pingan.education.examination.single.activity.ExamDetailSingleActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the score screen a subject opens its report and the total opens the all-subject report. */
@RunWith(RobolectricTestRunner.class)
public class ExamReportTest {

    @Test
    public void subjectAndTotalOpenTheirReports() throws Exception {
        AppDriver driver = ExamSignIn.student();
        ExamSignIn.open(driver, ExaminationApi.PAGE_EXAM_QUERY_MAIN);
        assertTrue(driver.waitFor("December Test", 20));
        ExamSignIn.tap(driver, "成绩查询");
        assertTrue(driver.waitFor("Total", 20));

        ExamSignIn.tap(driver, "Math");
        assertTrue(driver.screen(), driver.waitFor("继续加油！", 20));
        assertEquals(ExamDetailSingleActivity.class, driver.current().getClass());
        String screen = driver.screen();
        // Class 1's Math: 77, 85 and 55 average 72.3; the grade's best is 95; Geometry is at 40 %.
        assertTrue(screen, screen.contains("Math成绩报告"));
        assertTrue(screen, screen.contains("72.3"));
        assertTrue(screen, screen.contains("95"));
        assertTrue(screen, screen.contains("Geometry掌握得还不够牢固"));
        assertTrue(screen, screen.contains("年级排名上升了1名"));

        driver.back();
        ExamSignIn.tap(driver, "Total");
        assertTrue(driver.screen(), driver.waitFor("继续加油！", 20));
        assertEquals(ExamDetailAllActivity.class, driver.current().getClass());
        screen = driver.screen();
        // Totals: Class 1 averages 235.7 of 300; Math has the lowest score rate.
        assertTrue(screen, screen.contains("235.7"));
        assertTrue(screen, screen.contains("Math还有较大的提升空间"));
    }
}
