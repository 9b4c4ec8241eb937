package com.pingan.education.classroom.classreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pingan.education.classroom.classreport.report.detail.ClassReportDetailActivity;
import com.pingan.education.classroom.classreport.report.teacher.main.ClassReportMainActivity;
import com.pingan.education.classroom.classreport.report.teacher.search.ClassReportSearchActivity;
import com.pingan.education.h5.H5Presenter;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.ui.titlebar.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The teacher's class reports. From the home's "class report" entry: the reports of the
 * classes the teacher held (a class begun and ended in the classroom service shows up as a new
 * one), search by class, and a report's local H5 page, whose task fetchUserInfo hands the page the
 * report, the host and the session that the page then reads the report's figures with.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherClassReportTest {

    @Test
    public void teacherListsSearchesAndOpensClassReports() throws Exception {
        AppDriver driver = ClassReportSteps.signedInTeacher();
        // A class held now: begun and ended as the classroom session does it.
        JsonObject begun = ClassReportSteps.classroom("POST", "/app/resource/classBegin",
                "{\"classId\":\"2002\",\"gradeId\":\"5\",\"subjectId\":\"2\",\"subjectName\":\"Math\"}");
        String recordId = begun.getAsJsonObject("body").get("classRecordId").getAsString();
        ClassReportSteps.classroom("POST", "/app/resource/classOver", "{\"id\":\"" + recordId + "\"}");

        driver.tap("ll_home_class_report");
        assertEquals(ClassReportMainActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("Grade 5Class 1 Chinese课堂报告", 20));
        String list = driver.screen();
        assertTrue(list.contains("Grade 5Class 1 Math课堂报告"));
        // Newest first: the class just held, then the seeded ones.
        assertTrue(list.indexOf("Grade 5Class 2 Math课堂报告") < list.indexOf("Grade 5Class 1 Chinese课堂报告"));

        driver.tap("Grade 5Class 1 Chinese课堂报告");
        assertEquals(ClassReportDetailActivity.class, driver.current().getClass());
        assertEquals("file://" + H5Presenter.getH5ClassReport() + "/second.html#/teacher/index",
                shadowOf(ClassReportSteps.webView(driver)).getLastLoadedUrl());
        // The page's bundle is copied out of the app's assets at start, in the background.
        File page = new File(H5Presenter.getH5ClassReport(), "second.html");
        for (int i = 0; i < 50 && !page.exists(); i++) {
            driver.settle(200);
        }
        assertTrue(page.exists());
        ClassReportSteps.callTask(driver, "fetchUserInfo");
        String answer = shadowOf(ClassReportSteps.webView(driver)).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(answer, answer.contains("\"id\":\"60002\"") && answer.contains("\"isTeacher\":true"));
        // What the page then reads with the host and token it was given.
        JsonObject report = ClassReportSteps.classroom("GET", "/app/report/getReportDetail?id=60002", null).getAsJsonObject("body");
        assertEquals("Chinese", report.get("subjectName").getAsString());
        assertEquals(3, report.get("studentCount").getAsInt());
        driver.back();

        // The title bar's search button.
        ((CommonTitleBar) driver.find("class_report_title_bar")).getRightImageButton().performClick();
        driver.settle();
        assertEquals(ClassReportSearchActivity.class, driver.current().getClass());
        driver.type("edit_text", "Class 2");
        ((EditText) driver.find("edit_text")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(driver.waitFor("Grade 5Class 2 Math课堂报告", 20));
        assertFalse(driver.screen().contains("Class 1"));
    }
}
