/*
 * Covers the student's class and chapter picker at two levels. The first test opens the real
 * picker through the router and checks the subject tabs and the chapter tree. It then collapses
 * and reopens a chapter and picks a section. Finally it reads the ids the picker stored in
 * ClassroomPreference. The second test builds a four-level tree by hand and binds its deepest node
 * with FourthLevelNodeViewBinder, using a proxy of the picker's view contract. It checks the row's
 * text and what the binder reports when the row is toggled.
 */
package com.pingan.education.classroom.classreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.api.ChapterTree;
import com.pingan.education.classroom.classreport.classselect.ClassSelectActivity;
import com.pingan.education.classroom.classreport.classselect.ClassSelectContract;
import com.pingan.education.classroom.classreport.classselect.treeview.FourthLevelNodeViewBinder;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.ui.treeview.TreeNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/**
 * The class and chapter picker (student side): the class's subjects as tabs, the chapter tree
 * of the subject's textbook; a chapter opens and shuts on its sections, and picking a section stores subject,
 * chapter and section and closes the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassSelectTest {

    @Test
    public void studentPicksASectionOfTheMathTextbook() throws Exception {
        AppDriver driver = ClassReportSteps.signedInStudent();
        // Started with request code 110, so the picker runs for a result; mPageType "student"
        // selects the student side.
        ARouter.getInstance().build(ClassroomApi.PAGE_RESOURCE_CLASS_SELECT).withString("mPageType", "student")
                .navigation(driver.current(), 110);
        driver.settle();
        assertEquals(ClassSelectActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("Chapter 1 Fractions", 20));
        String tree = driver.screen();
        // The tab names are matched together with the tab title's view id, so a chapter or section
        // row with the same words would not count.
        assertTrue(tree, tree.contains("Math [title_tab_name]") && tree.contains("Chinese [title_tab_name]"));
        assertTrue(tree.contains("Chapter 2 Decimals"));

        // A first pick opens at the first chapter's first section.
        assertTrue(tree, tree.contains("1.1 Parts of a whole") && tree.contains("1.2 Adding fractions"));
        // The first tap shuts the open chapter and hides its sections, and the second opens it
        // again before the pick.
        driver.tap("Chapter 1 Fractions");
        assertFalse(driver.screen().contains("1.2 Adding fractions"));
        driver.tap("Chapter 1 Fractions");
        driver.tap("1.2 Adding fractions");

        // The pick closes the picker.
        assertFalse(driver.current() instanceof ClassSelectActivity);
        // The stored ids are those of the picked subject, chapter and section.
        assertEquals("2", ClassroomPreference.getInstance().getSubjectId());
        assertEquals("ch1", ClassroomPreference.getInstance().getChapterId());
        assertEquals("sec12", ClassroomPreference.getInstance().getSectionId());
    }

    /**
     * Runs under a plain Application instead of the app's own, since no sign-in or app start-up is
     * needed to bind one row.
     */
    @Test
    @Config(application = Application.class)
    public void aRowThreeLevelsBelowItsChapterShowsAndPicksItsChapter() {
        // The tree as the picker builds it: chapter, section, lesson, and the lesson's part, which
        // the picker keeps as an InnerSection too.
        ChapterTree.Chapter chapter = new ChapterTree.Chapter();
        chapter.id = "ch1";
        chapter.name = "Chapter 1 Fractions";
        ChapterTree.Section section = new ChapterTree.Section();
        section.id = "sec12";
        section.name = "1.2 Adding fractions";
        TreeNode root = TreeNode.root();
        TreeNode[] nodes = {new TreeNode(chapter), new TreeNode(section),
                new TreeNode(new ChapterTree.InnerSection("1.2.1 Like denominators", "sec121")),
                new TreeNode(new ChapterTree.InnerSection("1.2.1.1 Halves and quarters", "sec1211"))};
        // Each node's level equals its index, and each node hangs under the one before it (the
        // root for level 0), giving root→chapter→section→part→part.
        for (int level = 0; level < nodes.length; level++) {
            nodes[level].setLevel(level);
            (level == 0 ? root : nodes[level - 1]).addChild(nodes[level]);
        }
        // The proxy stores the two arguments of returnSelectionResult here; all other calls return
        // null.
        final Object[] picked = new Object[2];
        ClassSelectContract.View picker = (ClassSelectContract.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ClassSelectContract.View.class}, (p, m, args) -> {
                    if (m.getName().equals("returnSelectionResult")) {
                        picked[0] = args[0];
                        picked[1] = args[1];
                    }
                    return null;
                });
        // A minimal row: only the chapter_name text view that the binder writes to.
        FrameLayout row = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView name = new TextView(RuntimeEnvironment.getApplication());
        name.setId(R.id.chapter_name);
        row.addView(name);

        FourthLevelNodeViewBinder binder = new FourthLevelNodeViewBinder(row, picker, 1);
        binder.bindView(nodes[3]);
        assertEquals("1.2.1.1 Halves and quarters", name.getText().toString());
        // The toggle reports the row's own InnerSection together with the chapter three levels up,
        // the same object that was passed in rather than a copy.
        binder.onNodeToggled(nodes[3], true);
        assertEquals("sec1211", ((ChapterTree.InnerSection) picked[0]).id);
        assertSame(chapter, picked[1]);
    }
}
