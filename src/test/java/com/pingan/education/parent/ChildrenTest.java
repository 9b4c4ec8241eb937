package com.pingan.education.parent;

import com.pingan.education.parent.child.activity.ChildBindActivity;
import com.pingan.education.parent.me.children.ChildrenActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7 (children): from the Me tab's children entry the parent binds another child by student
 * code and name; the child then shows in the children list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildrenTest {

    @Test
    public void theParentBindsAChild() throws Exception {
        AppDriver driver = ParentSteps.home();
        driver.tap("我的");
        driver.tap("我的孩子");
        ParentSteps.on(driver, ChildrenActivity.class);
        ParentSteps.see(driver, "Wang Xiaoming");
        driver.tap("tv_title_bar_right");
        ParentSteps.on(driver, ChildBindActivity.class);
        driver.type("et_student_id", "S9001");
        driver.type("et_student_name", "Liu Yang");
        driver.tap("爸爸");
        driver.tap("btn_bind");
        ParentSteps.on(driver, ChildrenActivity.class);
        ParentSteps.see(driver, "Liu Yang");
    }
}
