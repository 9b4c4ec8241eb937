package com.pingan.education.classroom.classreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.classreport.classview.ClassViewActivity;
import com.pingan.education.classroom.classreport.report.detail.ClassReportDetailActivity;
import com.pingan.education.classroom.classreport.report.student.search.ClassReportSearchActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.ui.titlebar.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The student's class view, three pages: the recorded lessons of the class, the class
 * reports (with search, and a report's student page), and the note records by subject. The view is
 * reached from the student home; a test opens its route as the home would.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentClassViewTest {

    @Test
    public void studentSeesReviewVideosReportsAndNoteRecords() throws Exception {
        AppDriver driver = ClassReportSteps.signedInStudent();
        ARouter.getInstance().build(ClassroomApi.PAGE_STUDENT_CLASS_VIEW_MAIN).navigation(driver.current());
        driver.settle();
        assertEquals(ClassViewActivity.class, driver.current().getClass());
        // Page 1: the recorded lessons of class 2001, newest first (Chinese at 10:00, Math at 8:00).
        assertTrue(driver.waitFor("Math", 20));
        String reviews = driver.screen();
        assertTrue(reviews, reviews.indexOf("Chinese ") < reviews.indexOf("Math "));
        assertTrue(reviews.contains("我的标记(0)"));
        assertFalse(reviews.contains("Class 2"));

        // Page 2: the class reports.
        page(driver, 1);
        assertTrue(driver.waitFor("Wang Xiaoming的Math课堂报告", 20));
        assertTrue(driver.screen().contains("Wang Xiaoming的Chinese课堂报告"));
        // A student's report covers the day of its class.
        assertTrue(driver.screen().contains(today(-2) + " 至 " + today(-2)));
        driver.tap("Wang Xiaoming的Math课堂报告");
        assertEquals(ClassReportDetailActivity.class, driver.current().getClass());
        // The report's title stands out from its bar (a student's bar is white).
        CommonTitleBar bar = (CommonTitleBar) driver.find("title_bar");
        assertTrue(bar.getCenterTextView().getCurrentTextColor() != ((ColorDrawable) bar.getBackground()).getColor());
        ClassReportSteps.callTask(driver, "fetchUserInfo");
        assertTrue(org.robolectric.Shadows.shadowOf(ClassReportSteps.webView(driver)).getLastLoadedUrl().contains("\"isTeacher\":false"));
        driver.back();
        ((CommonTitleBar) driver.find("title_bar")).getRightImageButton().performClick();
        driver.settle();
        assertEquals(ClassReportSearchActivity.class, driver.current().getClass());
        driver.type("edit_text", "chinese");
        ((EditText) driver.find("edit_text")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(driver.waitFor("Grade 5Class 1 Chinese课堂报告", 20));
        assertFalse(driver.screen().contains("Math"));
        driver.back();

        // Page 3: the class's lessons with notes, by subject.
        page(driver, 2);
        assertTrue(driver.waitFor("全部", 20));
        assertTrue(driver.waitFor("Chinese", 20));
        assertEquals(2, count(driver.screen(), "[tv_date_detal]"));
        // The subject tabs: all, then the class's subjects (Math, Chinese).
        TabLayout subjects = (TabLayout) driver.find("tl_subject_type");
        assertEquals(3, subjects.getTabCount());
        subjects.getTabAt(2).select();
        driver.settle();
        assertTrue(driver.screen(), driver.waitFor("Chinese [tv_subject]", 10));
        String notes = driver.screen();
        assertEquals(notes, 1, count(notes, "[tv_date_detal]"));
    }

    /** Taps the page's tab in the bottom strip. */
    private static void page(AppDriver driver, int index) throws Exception {
        ((TabLayout) driver.find("tl_page_type")).getTabAt(index).select();
        driver.settle();
    }

    private static String today(int days) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.add(java.util.Calendar.DATE, days);
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(cal.getTime());
    }

    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
