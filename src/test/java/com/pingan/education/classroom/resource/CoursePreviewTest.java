package com.pingan.education.classroom.resource;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.service.DownloadService;
import com.pingan.education.classroom.teacher.play.image.ImagePlayActivity;
import com.pingan.education.classroom.teacher.play.txt.TxtPlayActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Job 2: outside class the teacher previews downloaded courseware from the lesson resources: the
 * text file opens in the text player, the picture in the image player. Draft, out of the build
 * (pom test excludes): the players' ProjectionTitleBar finds no R.id.title in its CommonTitleBar.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePreviewTest {

    private static boolean stored(String name) {
        for (DownloadCourseEntity e : DownloadService.getDownloadManager().getDownloadedFileList()) {
            if (name.equals(e.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Taps the row showing this name (its item area, as a finger on the row would). */
    private static void tapRow(AppDriver driver, String name) throws Exception {
        View v = driver.find(name);
        assertTrue("no row " + name + "\n" + driver.screen(), v != null);
        ViewParent row = v.getParent();
        View item = ((View) row).findViewById(com.pingan.education.classroom.R.id.resource_item_layout);
        ((RelativeLayout) item).performClick();
        driver.settle();
    }

    @Test
    public void teacherPreviewsDownloadedCourseware() throws Exception {
        AppDriver driver = ClassroomSteps.startWithDownloads();
        ClassroomSteps.signIn(driver, "我是老师", "T1001", "Li Hua");
        driver.tap("ll_home_classroom");
        assertTrue(driver.waitFor("Class 1", 10));
        driver.tap("Math");
        assertTrue(driver.waitFor("Fraction pie", 20));
        for (int i = 0; i < 40 && !(stored("Fractions") && stored("Fraction pie")); i++) {
            driver.settle(500);
        }
        // The page opened again lists the rows with their downloaded state.
        driver.tap("back");
        assertTrue(driver.waitFor("Class 1", 10));
        driver.tap("Math");
        assertTrue(driver.waitFor("Fraction pie", 20));
        driver.settle(1500);
        tapRow(driver, "Fractions");
        assertTrue(driver.screen() + driver.log(), driver.current() instanceof TxtPlayActivity);
        driver.tap("back");
        driver.settle(1500);
        tapRow(driver, "Fraction pie");
        assertTrue(driver.screen(), driver.current() instanceof ImagePlayActivity);
        System.out.println(driver.screen());
    }
}
