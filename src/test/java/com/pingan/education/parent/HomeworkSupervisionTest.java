package com.pingan.education.parent;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.pingan.education.core.file.FileStorage;
import com.pingan.education.parent.answercard.AnswerCardActivity;
import com.pingan.education.parent.answersituation.AnswerSituationActivity;
import com.pingan.education.parent.homeworkreport.HomeworkReportActivity;
import com.pingan.education.parent.share.ShareActivity;
import com.pingan.education.parent.surpervise.homework.HomeworkActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.widget.chart.Category;
import com.pingan.education.widget.chart.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Homework supervision: from the dashboard's homework entry the parent reminds the child of
 * the open maths homework, mails it from the share page and downloads it with its answers for
 * WeChat, opens its answer card and closes it; enters the Chinese homework's answers with a photo
 * of the copied poem and submits it (it waits for the teacher then); filters the list by
 * status ("to make up": the overdue English homework), enters the child's answers on the answer
 * card and submits it; the homework (objective questions only) then is a marked one, whose report
 * shows, and how the child answered.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSupervisionTest {

    /** Submits the answer card (it checks the answers half a second of the wall clock after the last one). */
    private static void submitCard(AppDriver driver) throws Exception {
        Thread.sleep(700);
        driver.settle();
        driver.tap("tv_commit");
        ParentSteps.tapInDialog(driver, "我知道了");
        ParentSteps.on(driver, HomeworkActivity.class);
    }

    /** Picks a status in the homework list's filter and sees this homework listed. */
    private static void filter(AppDriver driver, String status, String title) throws Exception {
        driver.tap("ll_homework_status");
        ParentSteps.tapInPopup(driver, status);
        ParentSteps.see(driver, title);
    }

    @Test
    public void theParentFiltersEntersTheAnswersAndSeesTheReport() throws Exception {
        AppDriver driver = ParentSteps.home();
        WebView home = ParentSteps.web(driver);
        driver.pageCalls(home, "navigateTo", "{\"id\":2}");
        ParentSteps.on(driver, HomeworkActivity.class);
        ParentSteps.see(driver, "分数的初步认识 课后练习");

        // the maths homework is not handed in yet: the parent reminds the child, then mails it
        ParentSteps.tapNth(driver, "提醒TA", 0);
        ParentSteps.tapInDialog(driver, "我知道了");
        driver.tap("分数的初步认识 课后练习");
        ParentSteps.on(driver, ShareActivity.class);
        driver.tap("rl_share_email");
        assertTrue(String.valueOf(driver.log()), String.valueOf(driver.log()).contains("android.intent.action.CHOOSER"));
        driver.tap("rl_answer");
        driver.tap("rl_share_wx");
        File[] saved = FileStorage.ROOT_PATH_EXTERNAL_APP.listFiles(
                (dir, name) -> name.startsWith("分数的初步认识 课后练习-") && name.endsWith(".docx") && name.contains("答案"));
        assertTrue("the homework with its answers is downloaded", saved != null && saved.length == 1);
        String doc = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(doc, doc.startsWith("分数的初步认识 课后练习") && doc.contains("答案：B"));
        driver.back();
        ParentSteps.on(driver, HomeworkActivity.class);

        // the card opened and closed unsubmitted: the homework stays open
        ParentSteps.tapNth(driver, "答题录入", 0);
        ParentSteps.on(driver, AnswerCardActivity.class);
        ParentSteps.tapNth(driver, "B", 0);
        driver.back();
        ParentSteps.tapInDialog(driver, "确定");
        ParentSteps.on(driver, HomeworkActivity.class);

        // the Chinese homework: a choice, a blank, and a photo of the copied poem
        ParentSteps.tapNth(driver, "答题录入", 1);
        ParentSteps.on(driver, AnswerCardActivity.class);
        ParentSteps.see(driver, "古诗两首 课后作业");
        ParentSteps.tapNth(driver, "B", 0);
        driver.type("et_filling_new", "疑是地上霜");
        ParentSteps.scroll(driver, "rv_list", 5);
        driver.tap("iv_answer");
        ParentSteps.tapInDialog(driver, "拍照");
        ParentSteps.on(driver, PictureSelectorActivity.class);
        driver.tap("shutter");
        driver.settle(3000);
        driver.tap("确定");
        driver.settle(3000);
        ParentSteps.on(driver, AnswerCardActivity.class);
        assertTrue(driver.screen(), driver.find("iv_delete") != null);
        submitCard(driver);
        filter(driver, "已提交", "古诗两首 课后作业");
        filter(driver, "待补做", "Unit 2 My family 练习");
        driver.tap("答题录入");
        ParentSteps.on(driver, AnswerCardActivity.class);
        ParentSteps.tapNth(driver, "A", 0);
        ParentSteps.tapNth(driver, "对", 0);
        submitCard(driver);
        // answers to objective questions only are marked at once
        filter(driver, "已批阅", "Unit 2 My family 练习");
        // the newest first: the maths homework marked before, then the English one
        ParentSteps.tapNth(driver, "作业报告", 1);
        ParentSteps.on(driver, HomeworkReportActivity.class);
        ParentSteps.see(driver, "正确率");
        assertTrue(driver.screen(), ParentSteps.text(driver, "tv_question_count").endsWith("/2题"));
        driver.back();
        // a handed-in homework opens how the child answered
        driver.tap("Unit 2 My family 练习");
        ParentSteps.on(driver, AnswerSituationActivity.class);
        String page = ParentSteps.page(ParentSteps.web(driver));
        assertTrue(page, page.contains("/task/answersituation?") && page.contains("homeworkId=9003"));
    }

    /** The report's level chart shows before the report arrives: drawn again with the counts, its scale reaches the largest. */
    @Test
    @Config(application = Application.class)
    public void theLevelChartDrawnEmptyScalesToTheCountsThatFollow() {
        LineChartView chart = new LineChartView(RuntimeEnvironment.getApplication());
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 400);
        List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        chart.draw(canvas);
        chart.setData(Arrays.asList(new Category(40, "A+", 0), new Category(12, "A", 0), new Category(6, "A-", 0), new Category(2, "B", 0)));
        texts.clear();
        chart.draw(canvas);
        // five steps of 10 mark the y axis up to 50, above the 40
        assertTrue(texts.toString(), texts.contains("50"));
    }
}
