package com.pingan.education.parent;

import static org.junit.Assert.assertEquals;

import com.pingan.education.parent.forum.detail.ExpressDetailActivity;
import com.pingan.education.parent.preview.activity.PreviewTaskActivity;
import com.pingan.education.push.manager.EPushManager;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The parent home after sign-in: its four tabs, and a tapped push (the handlers
 * ParentApiImpl registers) opening the page it is about through the home. Type "300" is also the
 * student's: for a parent the parent's handler takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeTest {

    @Test
    public void theHomeShowsItsTabsAndFollowsPushes() throws Exception {
        AppDriver driver = ParentSteps.home();
        ParentSteps.see(driver, "AI报告");
        driver.tap("班级圈");
        ParentSteps.see(driver, "本周数学学习了分数的初步认识");
        driver.tap("我的");
        ParentSteps.see(driver, "Wang Xiaoming爸爸");
        driver.tap("首页");

        EPushManager.getInstance().handlePushMessage("905", "{\"businessId\":\"5101\",\"classId\":\"2001\","
                + "\"studentId\":\"3002\",\"teacherId\":\"3001\"}");
        driver.settle();
        ParentSteps.on(driver, ExpressDetailActivity.class);
        ParentSteps.see(driver, "本周数学学习了分数的初步认识");
        driver.back();

        EPushManager.getInstance().handlePushMessage("300", "{\"previewId\":\"P101\",\"studentId\":\"3002\"}");
        driver.settle();
        PreviewTaskActivity tasks = ParentSteps.on(driver, PreviewTaskActivity.class);
        assertEquals("P101", tasks.getIntent().getStringExtra("previewId"));
        ParentSteps.see(driver, "完成");
    }
}
