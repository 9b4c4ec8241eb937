package com.pingan.education.parent;

import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.parent.child.activity.ChildBindActivity;
import com.pingan.education.parent.me.children.ChildrenActivity;
import com.pingan.education.parent.me.children.editcard.EditCertChildActivity;
import com.pingan.education.parent.me.children.editcard.EditUncertChildActivity;
import com.pingan.education.parent.me.switchchild.SwitchChildActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Children: from the Me tab's children entry the parent binds another child by student
 * code and name; the child then shows in the children list and can be switched to on the home
 * page. The parent sets the small goal on the uncertified and the certified child's card, then
 * unbinds the new child, who leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildrenTest {

    @Test
    public void theParentBindsSwitchesEditsAndUnbindsAChild() throws Exception {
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
        driver.back();

        driver.tap("首页");
        driver.tap("ll_current_child");
        ParentSteps.on(driver, SwitchChildActivity.class);
        choose(driver, "Liu Yang");
        ParentSteps.assertOn(driver, ParentSteps.HOME);
        ParentSteps.see(driver, "Liu Yang");
        driver.tap("ll_current_child");
        choose(driver, "Wang Xiaoming");
        ParentSteps.assertOn(driver, ParentSteps.HOME);

        driver.tap("我的");
        driver.tap("我的孩子");
        ParentSteps.on(driver, ChildrenActivity.class);
        driver.tap("Liu Yang");
        ParentSteps.on(driver, EditUncertChildActivity.class);
        driver.tap("小目标");
        driver.type("mEtContent", "Read ten books");
        driver.tap("保存");
        ParentSteps.on(driver, EditUncertChildActivity.class);
        ParentSteps.see(driver, "Read ten books");
        driver.back();

        ParentSteps.on(driver, ChildrenActivity.class);
        driver.tap("Wang Xiaoming");
        ParentSteps.on(driver, EditCertChildActivity.class);
        ParentSteps.see(driver, "S1001");
        driver.tap("小目标");
        driver.type("mEtContent", "Top of the class");
        driver.tap("保存");
        ParentSteps.on(driver, EditCertChildActivity.class);
        ParentSteps.see(driver, "Top of the class");
        driver.back();

        ParentSteps.on(driver, ChildrenActivity.class);
        driver.tap("Liu Yang");
        driver.tap("解除绑定");
        ParentSteps.tapInDialog(driver, "确定");
        ParentSteps.on(driver, ChildrenActivity.class);
        ParentSteps.see(driver, "Wang Xiaoming");
        assertFalse(driver.screen(), driver.screen().contains("Liu Yang"));
    }

    /** Ticks the child's row on the switch page and leaves it, which switches. */
    private static void choose(AppDriver driver, String child) throws Exception {
        View row = ParentSteps.nth(driver, child, 0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_select).performClick();
        driver.settle();
        driver.tap("iv_back");
    }
}
