package com.pingan.education.student.preclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.student.preclass.data.event.PreviewEventManager;
import com.pingan.education.student.preclass.data.event.PreviewFinishEvent;
import com.pingan.education.student.preclass.detail.PreviewDetailActivity;
import com.pingan.education.student.preclass.ppt.PreviewPPTActivity;
import com.pingan.education.student.preclass.video.PreclassVideoActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A preview task's detail: its resources, its ranks, and starting and finishing them. When
 * the student has finished every resource, the detail says so, the task is announced finished to
 * the lists, and the student enters the ranks: the sofa rank orders by finish time, the expert rank
 * by the time taken from first start to finish; and the streak of days with a task finished grows.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewDetailTest {

    @Test
    public void finishingTheResourcesFinishesTheTaskAndRanksTheStudent() throws Exception {
        PreclassSteps.playableVideos();
        AppDriver driver = PreclassSteps.signedInStudent();
        List<String> finished = new ArrayList<>();
        PreviewEventManager.getInstance().subscribePreviewFinishEvent(e -> finished.add(e.preview_id));

        PreclassSteps.open(driver, PreclassSteps.route(PreclassApi.PAGE_PRECLASS_PREVIEW_DETAIL)
                .withString(PreclassApi.PARAM_KEY_PREVIEW_ID, "P101"));
        assertEquals(PreviewDetailActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("微课-认识几分之一", 20));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("课件-分数的意义") && screen.contains("共3页") && screen.contains("时长 00:05:00"));
        assertTrue(screen, screen.contains("分数的初步认识 课前预习") && screen.contains("截止时间："));

        // The courseware opens as pictures; opening it starts and finishes it.
        driver.tap("课件-分数的意义");
        assertEquals(PreviewPPTActivity.class, driver.current().getClass());
        driver.back();
        assertEquals(PreviewDetailActivity.class, driver.current().getClass());

        // The micro-lesson plays to its end, which finishes it.
        driver.tap("微课-认识几分之一");
        assertEquals(PreclassVideoActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("重新播放", 20));
        driver.back();
        assertEquals(PreviewDetailActivity.class, driver.current().getClass());

        // Back on the detail, loaded again: the student is among those who finished.
        assertTrue(driver.waitFor("Wang Xiaoming 完成了预习", 10) || driver.waitFor("Zhang Wei 完成了预习", 1));
        assertTrue(finished.toString(), finished.contains("P101"));

        // Ranks (a rank shows a name's first four letters): Zhang Wei finished first (sofa), the
        // student took the least time (expert).
        driver.tap("排行榜");
        assertTrue(PreclassSteps.waitForDialog(driver, "沙发榜", 5));
        String sofa = PreclassSteps.dialogText();
        assertTrue(sofa, sofa.indexOf("Zhan") >= 0 && sofa.indexOf("Zhan") < sofa.indexOf("Wang"));
        PreclassSteps.tapInDialog(driver, "达人榜");
        String expert = PreclassSteps.dialogText();
        assertTrue(expert, expert.indexOf("Wang") >= 0 && expert.indexOf("Wang") < expert.indexOf("Zhan"));
        PreclassSteps.tapInDialog(driver, "关闭");

        // The streak follows the days done: the day before yesterday, yesterday and now today.
        PreclassSteps.open(driver, PreclassSteps.route(PreclassApi.PAGE_PRECLASS_PREVIEW));
        assertTrue(PreclassSteps.waitForDialog(driver, "我知道了", 10));
        assertTrue(PreclassSteps.dialogText(), PreclassSteps.dialogText().contains("你已经连续预习了3天"));
    }
}
