package com.pingan.education.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.pingan.education.homework.student.detail.WorkDetailActivity;
import com.pingan.education.homework.student.main.HomeworkMainActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An open homework card opens the local H5 homework page; the page's tasks (sent here as
 * its bridge would) confirm with the native dialog, submit the answers through httpProxy and close
 * with status 1, after which the home no longer lists the homework.
 */
@RunWith(RobolectricTestRunner.class)
public class DoHomeworkTest {

    @Test
    public void submittingFromThePageTakesTheHomeworkOffTheOpenList() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        HomeworkSignIn.open(driver, HomeworkApi.PAGE_HOMEWORK_MAIN_PATH);
        assertTrue(driver.screen(), driver.waitFor("数学乘除法作业", 20));
        driver.tap("数学乘除法作业");
        assertEquals(WorkDetailActivity.class, driver.current().getClass());
        String url = shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/afterclass_student.html#/task/homework?type=newwork&hid=hw3"));

        HomeworkSignIn.bridge(driver, "showConfirm", "{\"paramsIn\":{\"type\":\"homework_2\"}}");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(confirm.getContext().getResources().getIdentifier("work_commit_ok", "id",
                confirm.getContext().getPackageName())).performClick();
        driver.settle();
        assertFalse(confirm.isShowing());

        HomeworkSignIn.bridge(driver, "httpProxy", "{\"type\":0,\"url\":\"" + HomeworkSignIn.host()
                + "/app/homeworks/submitHomework\",\"headers\":{},\"body\":{\"homeworkId\":\"hw3\",\"answers\":["
                + "{\"questionId\":\"m5\",\"answer\":\"A\"},{\"questionId\":\"m6\",\"answer\":\"3\"}]}}");
        driver.settle(1000);
        HomeworkSignIn.bridge(driver, "closeWebView", "{\"paramsIn\":{\"status\":1}}");
        assertEquals(HomeworkMainActivity.class, driver.current().getClass());
        assertTrue(driver.screen(), driver.waitFor("未完成作业 1/1", 20));
        // The submitted card plays its leaving animation before the pager is rebuilt.
        for (int i = 0; i < 20 && driver.screen().contains("数学乘除法作业 [tv_item_name]"); i++) {
            driver.settle(500);
        }
        String screen = driver.screen();
        // Off the open cards, onto the recently reviewed list (choice and fill-in are marked at once).
        assertFalse(screen, screen.contains("数学乘除法作业 [tv_item_name]"));
        assertTrue(screen, screen.contains("数学图形作业 [tv_item_name]"));
        assertTrue(screen, screen.contains("数学乘除法作业 [tv_hf_name]"));
        assertTrue(screen, screen.contains("正确率50% [tv_hf_correct_rate]"));
        // m6 answered wrong: the maths wrong-question card now has three still to revise.
        assertTrue(screen, screen.contains("3 [tv_rest_count]"));
    }
}
