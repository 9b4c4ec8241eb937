/*
 * Exercises the student points screen and the claim action in all homework against the seeded
 * backend. The first test reads the total, finds the claimable homework in the list adapter's data
 * and clicks its action view directly. It then reopens the points screen to see the new total and
 * the history line. The second test adds a point log straight to the backend store, placed in the
 * previous year, and checks the month headers the screen builds from it.
 */
package com.pingan.education.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pingan.education.homework.student.data.api.GetHomeworkListReport;
import com.pingan.education.homework.student.data.entity.HomeworkScoreItem;
import com.pingan.education.homework.student.score.HomeworkScoreActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Points: a reviewed homework submitted in time has its points to claim in all homework;
 * claiming adds them to the total and the history on the points screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Test
    public void claimedPointsShowInTheTotalAndTheHistory() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        HomeworkSignIn.open(driver, HomeworkApi.PAGE_HOMEWORK_SCORE_PATH);
        assertEquals(HomeworkScoreActivity.class, driver.current().getClass());
        // The seeded total is 120 before any claim.
        assertTrue(driver.screen(), driver.waitFor("120 [tv_score]", 20));
        driver.back();

        HomeworkSignIn.open(driver, HomeworkApi.PAGE_HOMEWORK_ALLHOMEWORK_PATH);
        assertTrue(driver.screen(), driver.waitFor("数学图形作业", 20));
        RecyclerView list = (RecyclerView) driver.find("rcv_work_list");
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        List<?> items = adapter.getData();
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            GetHomeworkListReport.Entity.HomeworkListRespBean.Item item = (GetHomeworkListReport.Entity.HomeworkListRespBean.Item) items.get(i);
            if ("数学计算小测".equals(item.getHomeworkName())) {
                // pointStatus 2 marks the homework as having points to claim; after the click it
                // must be 3.
                assertEquals("2", item.getPointStatus());
                index = i;
            }
        }
        assertTrue(index >= 0);
        // Adapter positions count the list's header views, so the data index is shifted by
        // getHeaderLayoutCount before scrolling and looking up the holder.
        int position = index + adapter.getHeaderLayoutCount();
        // The row is scrolled into view first, because findViewHolderForAdapterPosition returns
        // null for a position that is not laid out.
        list.scrollToPosition(position);
        driver.settle();
        View claim = list.findViewHolderForAdapterPosition(position).itemView.findViewById(
                driver.current().getResources().getIdentifier("iv_action", "id", driver.current().getPackageName()));
        claim.performClick();
        driver.settle(2000);
        assertEquals("3", ((GetHomeworkListReport.Entity.HomeworkListRespBean.Item) adapter.getData().get(index)).getPointStatus());
        driver.back();

        HomeworkSignIn.open(driver, HomeworkApi.PAGE_HOMEWORK_SCORE_PATH);
        // 120 plus the 8 claimed points gives 128; the history line names the homework and shows
        // +8.
        assertTrue(driver.screen(), driver.waitFor("128 [tv_score]", 20));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("完成作业《数学计算小测》 [tv_action]"));
        assertTrue(screen, screen.contains("+8 [tv_score]"));
    }

    @Test
    public void aMonthOfAnEarlierYearIsHeadedWithItsYearAndMonth() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        // Points earned in November of last year.
        Calendar then = Calendar.getInstance();
        // 15 November at noon of the year before the current one, so the month belongs to an
        // earlier year whatever the current date is.
        then.set(then.get(Calendar.YEAR) - 1, Calendar.NOVEMBER, 15, 12, 0);
        JsonObject log = new JsonObject();
        log.addProperty("studentId", "3002");
        log.addProperty("content", "期末奖励积分");
        log.addProperty("point", 3);
        // The store takes the time as hours relative to now: the millisecond difference divided by
        // 3,600,000, which is negative and truncated toward zero by integer division.
        log.addProperty("hours", (then.getTimeInMillis() - System.currentTimeMillis()) / 3600_000L);
        AppDriver.backendStore().list("hwPointLogs").add(log);

        HomeworkSignIn.open(driver, HomeworkApi.PAGE_HOMEWORK_SCORE_PATH);
        assertTrue(driver.screen(), driver.waitFor("[tv_action]", 20));
        RecyclerView list = (RecyclerView) driver.find("recycler_view_score");
        List<String> headers = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Only items of type 0 are collected, as the month headers.
            if (((HomeworkScoreItem) item).getType() == 0) {
                headers.add(((HomeworkScoreItem) item).getMonth());
            }
        }
        // A header for a past year must carry the year before 年11月, not just the month.
        assertTrue(headers.toString(), headers.contains(then.get(Calendar.YEAR) + "年11月"));
    }
}
