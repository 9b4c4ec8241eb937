package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.pingan.education.portal.circle.activity.ClassCircleActivity;
import com.pingan.education.portal.circle.activity.PostClassCircleActivity;
import com.pingan.education.portal.circle.fragment.CircleFragment;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.Store;

/** The class circle feed takes a comment and a new post; an unsent post is kept as a draft. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
// Text is measured as drawn (the post's text is cut when its row measures it too narrow).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassCircleTest {

    @Test
    public void commentAndPostShowInTheFeedAndTheDraftComesBack() throws Exception {
        Store store = PortalSteps.backend();
        AppDriver driver = PortalSteps.start();
        PortalSteps.signInTeacher(driver);
        driver.tap("班级圈");
        // The post shows whole.
        assertTrue(driver.screen(), driver.waitFor("同学们今天的课堂表现都很棒！ [tv_content]", 10));

        // Comment: the box opens with the keyboard (the host's part: the keyboard comes up).
        driver.tap("评论");
        circleFragment(driver).onSoftInputChanged(600);
        driver.settle();
        driver.type("et_input", "收到");
        driver.tap("btn_send");
        assertTrue(driver.waitFor("Li Hua：收到", 10));

        // Draft: text typed and kept on leaving comes back on the next visit.
        driver.tap("发布");
        PortalSteps.tapInPopup(driver, "文字");
        assertEquals(PostClassCircleActivity.class, driver.current().getClass());
        driver.type("edt_content", "明天春游\n八点集合\n带上水杯");
        driver.tap("btn_back");
        PortalSteps.tapInDialog(driver, "保存");
        assertTrue(PortalSteps.waitForScreen(driver, ClassCircleActivity.class, 10));
        driver.tap("发布");
        PortalSteps.tapInPopup(driver, "文字");
        assertTrue(driver.waitFor("明天春游 八点集合 带上水杯 [edt_content]", 10));

        // Post: it shows in the feed afterwards, its three lines whole (the view reaches its last line's bottom).
        driver.tap("btn_post");
        assertTrue(PortalSteps.waitForScreen(driver, ClassCircleActivity.class, 10));
        assertTrue(driver.waitFor("明天春游 八点集合 带上水杯 [tv_content]", 10));
        TextView post = (TextView) driver.find("明天春游\n八点集合\n带上水杯");
        int bottom = post.getTotalPaddingTop() + post.getLayout().getLineBottom(2) + post.getTotalPaddingBottom();
        assertTrue(post.getHeight() + " < " + bottom, post.getHeight() >= bottom);

        // Refresh (the pull's autoRefresh) once the server has no posts left: the feed shows none.
        JsonArray posts = store.list("circlePosts");
        while (posts.size() > 0) {
            posts.remove(0);
        }
        circleFragment(driver).loadNew();
        for (int i = 0; i < 20 && driver.screen().contains("明天春游 八点集合 带上水杯 [tv_content]"); i++) {
            driver.settle(300);
        }
        assertFalse(driver.screen(), driver.screen().contains("明天春游 八点集合 带上水杯 [tv_content]"));
    }

    private static CircleFragment circleFragment(AppDriver driver) {
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) {
                return (CircleFragment) f;
            }
        }
        throw new AssertionError("no circle feed");
    }
}
