package com.pingan.education.classroom.classreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.classreport.classselect.ClassSelectActivity;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: the class and chapter picker (student side): the class's subjects as tabs, the chapter tree
 * of the subject's textbook; a chapter opens and shuts on its sections, and picking a section stores subject,
 * chapter and section and closes the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassSelectTest {

    @Test
    public void studentPicksASectionOfTheMathTextbook() throws Exception {
        AppDriver driver = ClassReportSteps.signedInStudent();
        ARouter.getInstance().build(ClassroomApi.PAGE_RESOURCE_CLASS_SELECT).withString("mPageType", "student")
                .navigation(driver.current(), 110);
        driver.settle();
        assertEquals(ClassSelectActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("Chapter 1 Fractions", 20));
        String tree = driver.screen();
        assertTrue(tree, tree.contains("Math [title_tab_name]") && tree.contains("Chinese [title_tab_name]"));
        assertTrue(tree.contains("Chapter 2 Decimals"));

        // A first pick opens at the first chapter's first section.
        assertTrue(tree, tree.contains("1.1 Parts of a whole") && tree.contains("1.2 Adding fractions"));
        driver.tap("Chapter 1 Fractions");
        assertFalse(driver.screen().contains("1.2 Adding fractions"));
        driver.tap("Chapter 1 Fractions");
        driver.tap("1.2 Adding fractions");

        // The pick closes the picker.
        assertFalse(driver.current() instanceof ClassSelectActivity);
        assertEquals("2", ClassroomPreference.getInstance().getSubjectId());
        assertEquals("ch1", ClassroomPreference.getInstance().getChapterId());
        assertEquals("sec12", ClassroomPreference.getInstance().getSectionId());
    }
}
