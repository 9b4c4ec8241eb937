package com.pingan.education.parent;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.pingan.education.parent.answercard.AnswerCardActivity;
import com.pingan.education.parent.answersituation.AnswerSituationActivity;
import com.pingan.education.parent.homeworkreport.HomeworkReportActivity;
import com.pingan.education.parent.share.ShareActivity;
import com.pingan.education.parent.surpervise.homework.HomeworkActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4 (homework supervision): from the dashboard's homework entry the parent reminds the child of
 * the open maths homework and mails it from the share page, filters the list by
 * status ("to make up": the overdue English homework), enters the child's answers on the answer
 * card and submits it; the homework (objective questions only) then is a marked one, whose report
 * shows, and how the child answered.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSupervisionTest {

    @Test
    public void theParentFiltersEntersTheAnswersAndSeesTheReport() throws Exception {
        AppDriver driver = ParentSteps.home();
        WebView home = ParentSteps.web(driver);
        ParentSteps.h5(driver, home, "navigateTo", "{\"id\":2}");
        ParentSteps.on(driver, HomeworkActivity.class);
        ParentSteps.see(driver, "分数的初步认识 课后练习");

        // the maths homework is not handed in yet: the parent reminds the child, then mails it
        ParentSteps.tapNth(driver, "提醒TA", 0);
        ParentSteps.tapInDialog(driver, "我知道了");
        driver.tap("分数的初步认识 课后练习");
        ParentSteps.on(driver, ShareActivity.class);
        driver.tap("rl_share_email");
        assertTrue(String.valueOf(driver.log()), String.valueOf(driver.log()).contains("android.intent.action.CHOOSER"));
        driver.back();
        ParentSteps.on(driver, HomeworkActivity.class);

        driver.tap("ll_homework_status");
        ParentSteps.tapInPopup(driver, "待补做");
        ParentSteps.see(driver, "Unit 2 My family 练习");
        driver.tap("答题录入");
        ParentSteps.on(driver, AnswerCardActivity.class);
        ParentSteps.tapNth(driver, "A", 0);
        ParentSteps.tapNth(driver, "对", 0);
        // the card checks the answers half a second (of the wall clock) after the last one
        Thread.sleep(700);
        driver.settle();
        driver.tap("tv_commit");
        ParentSteps.tapInDialog(driver, "我知道了");

        ParentSteps.on(driver, HomeworkActivity.class);
        driver.tap("ll_homework_status");
        // answers to objective questions only are marked at once
        ParentSteps.tapInPopup(driver, "已批阅");
        ParentSteps.see(driver, "Unit 2 My family 练习");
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
}
