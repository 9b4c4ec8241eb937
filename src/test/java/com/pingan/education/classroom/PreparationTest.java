package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pingan.education.classroom.base.service.DownloadService;
import com.pingan.education.classroom.practice.PracticeSteps;
import com.pingan.education.classroom.teacher.preparation.PreparationActivity;
import com.pingan.education.classroom.tool.ToolSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The prepared lesson package: the teacher downloads it from the resource screen's lesson plan
 * tab and opens it there (the package unpacked, its page handed to inclass.html#/prepareReport);
 * in class the hub's 备课包 tab opens it again, and the page's cast button mirrors the screen to
 * the PC; the page's close ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreparationTest {

    /** Opens the package screen's page: its initPage reply names the unpacked package. */
    private static void pageOpens(AppDriver driver, boolean inClass) throws Exception {
        assertTrue(driver.log() + "\n" + driver.screen(), PracticeSteps.waitForScreen(driver, PreparationActivity.class, 20));
        assertTrue(PracticeSteps.loadedUrl(driver, R.id.wv_layout).endsWith("/inclass.html#/prepareReport"));
        PracticeSteps.pageCalls(driver, R.id.wv_layout, "initPage", "{}");
        String reply = PracticeSteps.loadedUrl(driver, R.id.wv_layout);
        assertTrue(reply, reply.contains("Fractions lesson plan") && reply.contains("\"isInClass\":" + inClass));
        Matcher root = Pattern.compile("\"appUrlRoot\":\"([^\"]+)\"").matcher(reply);
        assertTrue(reply, root.find());
        assertTrue(new File(root.group(1).replace("\\/", "/"), "index.html").isFile());
        PracticeSteps.pageCalls(driver, R.id.wv_layout, "handlePostil", "{\"status\":true}");
        assertEquals(View.VISIBLE, driver.find("iv_mark").getVisibility());
    }

    @Test
    public void lessonPackageIsDownloadedOpenedAndMirroredInClass() throws Exception {
        AppDriver driver = ClassroomSteps.startWithDownloads();
        driver.grantScreenCapture = true;
        ClassroomSteps.signIn(driver, "我是老师", "T1001", "Li Hua");
        driver.tap("ll_home_classroom");
        ClassroomSteps.see(driver, "Class 1", 10);
        driver.tap("Math");
        ClassroomSteps.see(driver, "Lesson plan (1)", 20);
        driver.tap("Lesson plan (1)");
        ClassroomSteps.see(driver, "Fractions lesson plan", 10);
        // The courseware tab's rows (hidden now) hold views of the same ids.
        AppDriver.firstShown(driver.current().getWindow().getDecorView(),
                v -> v.getId() == com.pingan.education.classroom.R.id.resource_download_status_icon).performClick();
        for (int i = 0; i < 60 && DownloadService.getDownloadManager().getDownloadedPrepareList().isEmpty(); i++) {
            driver.settle(500);
        }
        assertEquals(1, DownloadService.getDownloadManager().getDownloadedPrepareList().size());
        driver.settle(1000); // the row shows it downloaded
        driver.tap("Fractions lesson plan");
        pageOpens(driver, false);
        PracticeSteps.pageCalls(driver, R.id.wv_layout, "closeWebView", "{\"paramsIn\":{}}");
        assertTrue(PracticeSteps.waitForScreen(driver, com.pingan.education.classroom.teacher.resourcepreparation.ResourcePreparationActivity.class, 10));
        driver.tap("back");

        ClassroomSteps.PcWatch pc = ClassroomSteps.PcWatch.start();
        ToolSteps.beginClass(driver);
        driver.tap("\u5907\u8bfe\u5305");
        ClassroomSteps.see(driver, "Fractions lesson plan", 10);
        driver.tap("Fractions lesson plan");
        pageOpens(driver, true);
        PracticeSteps.pageCalls(driver, R.id.wv_layout, "handleMappingScreen", "{\"status\":true}");
        assertTrue(pc.got(driver, "play/image/prepareProjection", 20));
        assertTrue(pc.got(driver, "play/image/projection", 20));
        PracticeSteps.pageCalls(driver, R.id.wv_layout, "closeWebView", "{\"paramsIn\":{}}");
        assertTrue(pc.got(driver, "play/image/stopProjection", 20));
        assertTrue(driver.waitFor("Class 1 Math", 10));
    }
}
