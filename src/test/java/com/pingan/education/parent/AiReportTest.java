/*
 * Checks the parent app's report screens with a signed-in parent from ParentSteps. The test makes
 * each H5 page's bridge calls through pageCalls and compares the page's reply, or the URL the next
 * screen loads. A second test checks the week range helper on its own, without any screen.
 */
package com.pingan.education.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.pingan.education.parent.intellig.WeeklyReportActivity;
import com.pingan.education.parent.intellig.rescueless.RescueLessPointWebActivity;
import com.pingan.education.parent.intellig.utils.TimeFormatUtils;
import com.pingan.education.parent.intellig.wrongbook.WrongBookWebActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.widget.wheelpicker.bean.WeekSecBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * Reports: the AI report tab's H5 page gets the parent, the child and the relation
 * (initPage); its weekly report button opens the week's report page, which opens rescue lost
 * points for that week (loadURL), which opens the wrong-question book (loadURL).
 */
@RunWith(RobolectricTestRunner.class)
public class AiReportTest {

    @Test
    public void theAiReportLeadsToTheWeekAndItsLostPoints() throws Exception {
        AppDriver driver = ParentSteps.home();
        driver.tap("AI报告");
        WebView report = ParentSteps.web(driver);
        assertTrue(ParentSteps.page(report), ParentSteps.page(report).endsWith("/AIReport/studentAIReport.html#"));
        driver.pageCalls(report, "initPage", "{}");
        String answer = ParentSteps.answered(report);
        // 3003 is the seeded parent and 3002 the first child; both ids must be in initPage's
        // reply.
        assertTrue(answer, answer.contains("3003") && answer.contains("3002"));

        driver.tap("fl_weekly_report");
        ParentSteps.on(driver, WeeklyReportActivity.class);
        WebView week = ParentSteps.web(driver);
        String weekUrl = ParentSteps.page(week);
        // The weekly page's query carries the child, the parent and the week's start date, and the
        // steps below reuse it.
        assertTrue(weekUrl, weekUrl.contains("#/task/weeklyreport?role=") && weekUrl.contains("childId=3002&parentId=3003&startDate="));

        // Swaps only the route and keeps the query, so the lost points page opens for the same
        // child and week; for example "#/task/weeklyreport?role=…" becomes
        // "#/task/lostscore?role=…".
        String lost = weekUrl.replace("/task/weeklyreport", "/task/lostscore");
        driver.pageCalls(week, "loadURL", "{\"url\":\"" + lost + "\"}");
        ParentSteps.on(driver, RescueLessPointWebActivity.class);
        assertTrue(ParentSteps.page(ParentSteps.web(driver)).equals(lost));

        // Keeps everything before '#' (the H5 base) and appends the book's route for child 3002.
        String book = weekUrl.substring(0, weekUrl.indexOf('#')) + "#/task/wronglist?childId=3002";
        driver.pageCalls(ParentSteps.web(driver), "loadURL", "{\"url\":\"" + book + "\"}");
        ParentSteps.on(driver, WrongBookWebActivity.class);
        assertTrue(ParentSteps.page(ParentSteps.web(driver)).equals(book));

        // Opened with no page address, the lost points page shows its empty view.
        ParentSteps.open(driver, "/patriarch/intellig/rescueLess/rescueLesspoint");
        // The route opened just before passes no page address, so the screen must fall back to its
        // empty text.
        ParentSteps.on(driver, RescueLessPointWebActivity.class);
        ParentSteps.see(driver, "暂无内容");
    }

    @Test
    public void theWeekEndsSixDaysAfterItStarts() {
        WeekSecBean week = TimeFormatUtils.INSTANCE.getTimeLongForWeek();
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(week.getStime());
        // Adds six days through Calendar rather than a fixed count of milliseconds, so the
        // expected end keeps the start's clock time even across a daylight-saving change: a start
        // on the 1st gives an end on the 7th at the same hour.
        end.add(Calendar.DAY_OF_MONTH, 6);
        assertEquals(end.getTimeInMillis(), week.getEtime());
    }
}
