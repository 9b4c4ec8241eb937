/*
 * Opens a subject's all-homework list as the student, then picks the open status in the filter
 * popup and checks the list left in the adapter. Finally it opens one of those homeworks and
 * checks the H5 address the homework page loads. RxJava's global error handler is swapped while
 * the list loads, so that an error raised on the timer's thread is collected and asserted on
 * rather than lost.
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

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.homework.student.data.api.GetHomeworkListReport;

import com.pingan.education.homework.student.allhomework.AllHomeworkActivity;
import com.pingan.education.homework.student.detail.WorkDetailActivity;
import com.pingan.education.teacher.AppDriver;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All homework of a subject for this month, with this week's figures; the status filter
 * keeps the open homework, and an open one opens the homework page.
 */
@RunWith(RobolectricTestRunner.class)
public class AllHomeworkTest {

    @Test
    public void theStatusFilterKeepsOpenHomeworkWhichOpensThePage() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        // The short list's no-more footer comes after a timer (on its thread): no error reaches RxJava.
        List<Throwable> errors = new ArrayList<>();
        // Collects every error RxJava would otherwise route to its default handler while the list
        // and its delayed footer load.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            HomeworkSignIn.open(driver, HomeworkApi.PAGE_HOMEWORK_ALLHOMEWORK_PATH);
            assertEquals(AllHomeworkActivity.class, driver.current().getClass());
            assertTrue(driver.screen(), driver.waitFor("数学图形作业", 20));
            // Waits on the wall clock for 2.5 s, because the footer's timer runs on its own thread
            // and is not driven by settling the main looper alone.
            for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end; ) {
                driver.settle(200);
            }
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            // Passing null resets the global handler, so other tests in the process see RxJava's
            // default behaviour again.
            RxJavaPlugins.setErrorHandler(null);
        }

        driver.tap("筛选");
        driver.settle(1000);
        // The filter opens as a PopupWindow, not inside the activity's views, so it is taken from
        // the application's shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        // The label joins the status name with its count, so 2 open homeworks are expected.
        View open = withText(pop.getContentView(), "未完成2");
        assertNotNull("status list: " + driver.texts(pop.getContentView()), open);
        // The matching TextView may not handle clicks itself, so the walk climbs to the nearest
        // clickable ancestor, which is the row.
        while (!open.isClickable()) {
            open = (View) open.getParent();
        }
        open.performClick();
        driver.settle();
        driver.settle(1000);
        List<String> shown = new ArrayList<>();
        // Reads the adapter's data rather than the screen, so rows scrolled off screen are checked
        // too.
        List<?> items = ((BaseQuickAdapter<?, ?>) ((RecyclerView) driver.find("rcv_work_list")).getAdapter()).getData();
        for (Object o : items) {
            GetHomeworkListReport.Entity.HomeworkListRespBean.Item item = (GetHomeworkListReport.Entity.HomeworkListRespBean.Item) o;
            // Every remaining item must have status "1", and the failure message names the
            // homework that does not.
            assertEquals(item.getHomeworkName(), "1", item.getHomeworkStatus());
            shown.add(item.getHomeworkName());
        }
        // Exactly these two, in this order.
        assertEquals(Arrays.asList("数学图形作业", "数学乘除法作业"), shown);

        driver.tap("数学图形作业");
        assertEquals(WorkDetailActivity.class, driver.current().getClass());
        String url = shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl();
        // The page is addressed by the homework's id, hw5.
        assertTrue(url, url.endsWith("#/task/homework?type=newwork&hid=hw5"));
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * given text exactly, or null when none matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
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
