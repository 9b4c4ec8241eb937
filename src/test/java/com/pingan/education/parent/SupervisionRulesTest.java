package com.pingan.education.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pingan.education.core.file.FileStorage;
import com.pingan.education.parent.answercard.AnswerCardActivity;
import com.pingan.education.parent.surpervise.homework.HomeworkActivity;
import com.pingan.education.teacher.AppDriver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import stubs.server.BackendServer;
import stubs.server.Store;

/**
 * The rules homework supervision rests on, as the requests the homework list sends show them (the
 * seeded parent's homeworks all of today, but "认识时间 练习" of 40 days ago): the month view asks
 * for the month's first to last day, all statuses and subjects; paging back goes to the nearest
 * earlier month with homework and then says there is none, pulling goes forward to the next one;
 * the 7-day view ends yesterday; a status and a subject picked are sent together and keep the
 * range; the dashboard's "new" entry asks for new homework. The answer card keeps what was entered
 * when closed (a file per homework, child and school) and shows it again on opening without asking
 * the server; an empty kept card shows as empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SupervisionRulesTest {

    private static final String LIST = "/pschool/app/homework/cardsV3";
    private static final String CARD = "/pschool/app/homework/homework";

    private BackendServer backend;
    private final PrintStream out = System.out;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @After
    public void stop() {
        System.setOut(out);
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void theFiltersShapeTheRequestsAndTheCardKeepsWhatWasEntered() throws Exception {
        backend = new BackendServer(Store.load(BackendServer.DEFAULT_SEED));
        for (String id : new String[] {"9002", "9003"}) {
            backend.store().find("parentHomeworks", "homeworkId", id).addProperty("dayOffset", 0);
        }
        backend.store().find("parentHomeworks", "homeworkId", "9004").addProperty("dayOffset", -40);
        backend.start(Integer.getInteger("http.proxyPort", BackendServer.DEFAULT_PORT));
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("[backend] ")) {
                    requests.add(line.substring(line.indexOf(' ', 10) + 1));
                }
                super.println(line);
            }
        });

        AppDriver driver = ParentSteps.home();
        WebView home = ParentSteps.web(driver);
        driver.pageCalls(home, "navigateTo", "{\"id\":2}");
        HomeworkActivity list = ParentSteps.on(driver, HomeworkActivity.class);
        ParentSteps.see(driver, "分数的初步认识 课后练习");
        Calendar now = Calendar.getInstance();
        Uri month = last(LIST);
        assertEquals("0", month.getQueryParameter("status"));
        assertEquals("999", month.getQueryParameter("subjectId"));
        assertEquals(ParentSteps.CHILD, month.getQueryParameter("childId"));
        assertDay(dayOf(now, 1), month, "startTime");
        assertDay(dayOf(now, now.getActualMaximum(Calendar.DAY_OF_MONTH)), month, "endTime");

        // the card is closed with one choice and the blank entered: kept, then shown again
        int cardLoads = count(CARD);
        ParentSteps.tapNth(driver, "答题录入", 0);
        ParentSteps.on(driver, AnswerCardActivity.class);
        assertEquals(cardLoads + 1, count(CARD));
        ParentSteps.tapNth(driver, "A", 0);
        ParentSteps.scroll(driver, "rv_list", 6);
        driver.type("et_filling_new", "1/2");
        driver.tap("tv_cancel");
        ParentSteps.tapInDialog(driver, "确定");
        ParentSteps.on(driver, HomeworkActivity.class);
        assertTrue(last("/pschool/app/homework/closeScantron").toString().contains("homeworkId=9001"));
        File kept = new File(FileStorage.ROOT_PATH_INTERNAL, "9001" + ParentSteps.CHILD + "1001.txt");
        assertTrue(kept.getPath(), kept.isFile());

        ParentSteps.tapNth(driver, "答题录入", 0);
        ParentSteps.on(driver, AnswerCardActivity.class);
        ParentSteps.see(driver, "分数的初步认识 课后练习");
        assertEquals(cardLoads + 1, count(CARD));
        int selected = ContextCompat.getColor(driver.current(), R.color._0074FF);
        assertEquals(selected, ((TextView) ParentSteps.nth(driver, "A", 0)).getCurrentTextColor());
        assertFalse(selected == ((TextView) ParentSteps.nth(driver, "A", 1)).getCurrentTextColor());
        assertFalse(driver.find("tv_commit").isEnabled());
        // the kept answers count: the two left make the card complete
        ParentSteps.tapNth(driver, "C", 1);
        ParentSteps.scroll(driver, "rv_list", 6);
        assertEquals("1/2", ParentSteps.text(driver, "et_filling_new"));
        ParentSteps.tapNth(driver, "对", 0);
        Thread.sleep(700);
        driver.settle();
        assertTrue(driver.find("tv_commit").isEnabled());
        driver.tap("tv_cancel");
        ParentSteps.tapInDialog(driver, "确定");
        ParentSteps.on(driver, HomeworkActivity.class);

        // a kept card with nothing in it shows as empty, still without asking the server
        new FileOutputStream(new File(FileStorage.ROOT_PATH_INTERNAL, "9002" + ParentSteps.CHILD + "1001.txt")).close();
        int i = 0;
        while (!"古诗两首 课后作业".equals(cardName(driver, i))) {
            i++;
        }
        ParentSteps.tapNth(driver, "答题录入", i);
        ParentSteps.on(driver, AnswerCardActivity.class);
        assertEquals(cardLoads + 1, count(CARD));
        assertNull(driver.find("rv_list"));
        assertNull(driver.find("tv_commit"));
        driver.back();
        ParentSteps.on(driver, HomeworkActivity.class);

        // paging back: the nearest earlier month with homework, then none; pulling: the next one
        waitFor("/pschool/app/common/monthOfYear", driver);
        SmartRefreshLayout pull = (SmartRefreshLayout) driver.find("refreshLayout");
        OnLoadMoreListener back = ReflectionHelpers.getField(pull, "mLoadMoreListener");
        OnRefreshListener forward = ReflectionHelpers.getField(pull, "mRefreshListener");
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DATE, -40);
        back.onLoadMore(pull);
        driver.settle();
        ParentSteps.see(driver, "认识时间 练习");
        Uri earlier = last(LIST);
        assertDay(dayOf(then, 1), earlier, "startTime");
        assertDay(dayOf(then, then.getActualMaximum(Calendar.DAY_OF_MONTH)), earlier, "endTime");
        assertEquals(new SimpleDateFormat("M月").format(then.getTime()), ParentSteps.text(driver, "tv_time_type"));
        int lists = count(LIST);
        back.onLoadMore(pull);
        driver.settle();
        assertEquals("没有更早的作业了", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(lists, count(LIST));
        forward.onRefresh(pull);
        driver.settle();
        ParentSteps.see(driver, "分数的初步认识 课后练习");
        assertDay(dayOf(now, 1), last(LIST), "startTime");
        assertEquals("本月", ParentSteps.text(driver, "tv_time_type"));
        driver.back();

        // the 7-day view ends yesterday, so today's homework is not in it; filters keep the range
        driver.pageCalls(home, "navigateTo", "{\"id\":2,\"dateType\":1}");
        ParentSteps.on(driver, HomeworkActivity.class);
        assertEquals("近7天", ParentSteps.text(driver, "tv_time_type"));
        Uri week = last(LIST);
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -7);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DATE, -1);
        assertDay(from, week, "startTime");
        assertDay(to, week, "endTime");
        ParentSteps.see(driver, "暂无作业");
        waitFor("/pschool/app/preview/getSubjectList", driver);
        driver.tap("ll_homework_status");
        ParentSteps.tapInPopup(driver, "待补做");
        driver.tap("ll_homework_subject");
        ParentSteps.tapInPopup(driver, "英语");
        Uri filtered = last(LIST);
        assertEquals("4", filtered.getQueryParameter("status"));
        assertEquals("3", filtered.getQueryParameter("subjectId"));
        assertDay(from, filtered, "startTime");
        assertDay(to, filtered, "endTime");
        driver.back();

        // the dashboard's "new homework" entry opens on new homework
        driver.pageCalls(home, "navigateTo", "{\"id\":2,\"hasNew\":true}");
        ParentSteps.on(driver, HomeworkActivity.class);
        assertEquals("1", last(LIST).getQueryParameter("status"));
        assertEquals("新作业", ParentSteps.text(driver, "tv_type"));
    }

    /** The homework name of the i-th card with "答题录入". */
    private static String cardName(AppDriver driver, int i) {
        android.view.View v = ParentSteps.nth(driver, "答题录入", i);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (android.view.View) v.getParent();
        }
        return String.valueOf(((TextView) v.findViewById(R.id.tv_title)).getText());
    }

    private Uri last(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                Uri u = Uri.parse(requests.get(i));
                if (path.equals(u.getPath())) {
                    return u;
                }
            }
        }
        throw new AssertionError("not asked: " + path + " in " + requests);
    }

    private int count(String path) {
        int n = 0;
        synchronized (requests) {
            for (String r : requests) {
                if (path.equals(Uri.parse(r).getPath())) {
                    n++;
                }
            }
        }
        return n;
    }

    private void waitFor(String path, AppDriver driver) throws Exception {
        for (int i = 0; i < 100 && count(path) == 0; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        driver.settle();
        assertTrue(path + " in " + requests, count(path) > 0);
    }

    private static Calendar dayOf(Calendar month, int day) {
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return c;
    }

    private static void assertDay(Calendar expected, Uri request, String param) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.parseLong(request.getQueryParameter(param)));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(param + " of " + request, day.format(expected.getTime()), day.format(c.getTime()));
    }
}
