package com.pingan.education.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pingan.education.parent.forum.ForumActivity;
import com.pingan.education.parent.forum.detail.ExpressDetailActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The class forum tab lists the teachers' posts to the child's class (newest first); a
 * flower counts at once; the post's detail takes a question from the parent, which the parent
 * can delete again, and the post's row counts it when the detail closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @Test
    public void aParentGivesAFlowerAndAsksAndDeletesAQuestion() throws Exception {
        AppDriver driver = ParentSteps.home();
        driver.tap("班级圈");
        ParentSteps.see(driver, "本周数学学习了分数的初步认识，请家长督促孩子完成课后练习。");
        assertEquals("1", ParentSteps.text(driver, "tv_flower"));
        driver.tap("rl_flower");
        assertEquals("2", ParentSteps.text(driver, "tv_flower"));

        driver.tap("本周数学学习了分数的初步认识，请家长督促孩子完成课后练习。");
        ParentSteps.on(driver, ExpressDetailActivity.class);
        driver.type("et_doubt", "分数的练习在第几页？");
        driver.tap("tv_publish");
        ParentSteps.see(driver, "分数的练习在第几页？");

        driver.tap("iv_handle");
        ParentSteps.tapInPopup(driver, "删除");
        driver.settle();
        assertFalse(driver.screen(), driver.screen().contains("分数的练习在第几页？"));

        // the forum on a screen of its own: a question asked in the detail counts on the post's row
        driver.back();
        ParentSteps.open(driver, "/parent/forum/ForumActivity");
        ParentSteps.on(driver, ForumActivity.class);
        ParentSteps.see(driver, "本周数学学习了分数的初步认识，请家长督促孩子完成课后练习。");
        driver.tap("本周数学学习了分数的初步认识，请家长督促孩子完成课后练习。");
        ParentSteps.on(driver, ExpressDetailActivity.class);
        driver.type("et_doubt", "分数的练习在第几页？");
        driver.tap("tv_publish");
        ParentSteps.see(driver, "分数的练习在第几页？");
        driver.back();
        ParentSteps.on(driver, ForumActivity.class);
        assertEquals("1", ParentSteps.text(driver, "tv_question_count"));
    }
}
