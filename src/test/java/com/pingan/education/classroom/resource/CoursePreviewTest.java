package com.pingan.education.classroom.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.service.DownloadService;
import com.pingan.education.classroom.teacher.play.image.ImagePlayActivity;
import com.pingan.education.classroom.teacher.play.txt.TxtPlayActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;


/**
 * Job 2: outside class the teacher previews downloaded courseware from the lesson resources: the
 * text file opens in the text player's web view, the picture in the image player's pager, each
 * under a title bar whose back arrow returns to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePreviewTest {

    private static DownloadCourseEntity stored(String name) {
        for (DownloadCourseEntity e : DownloadService.getDownloadManager().getDownloadedFileList()) {
            if (name.equals(e.getName())) {
                return e;
            }
        }
        return null;
    }

    /** The view with this id in the row showing this name. */
    private static View inRow(AppDriver driver, String name, int id) {
        View v = driver.find(name);
        assertTrue("no row " + name + "\n" + driver.screen(), v != null);
        View row = v;
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /**
     * Waits for the sign-in download of the row; if it has not landed, the teacher taps the row's
     * download icon.
     */
    private static DownloadCourseEntity downloaded(AppDriver driver, String name) throws Exception {
        for (int i = 0; i < 40 && stored(name) == null; i++) {
            driver.settle(500);
        }
        if (stored(name) == null) {
            inRow(driver, name, R.id.resource_download_status_icon).performClick();
            for (int i = 0; i < 60 && stored(name) == null; i++) {
                driver.settle(500);
            }
        }
        assertTrue("not downloaded: " + name, stored(name) != null);
        return stored(name);
    }

    private static void openList(AppDriver driver) throws Exception {
        driver.tap("Math");
        assertTrue(driver.waitFor("Fraction pie", 20));
        driver.settle(1500);
    }

    @Test
    public void teacherPreviewsDownloadedCourseware() throws Exception {
        AppDriver driver = ClassroomSteps.startWithDownloads();
        ClassroomSteps.signIn(driver, "我是老师", "T1001", "Li Hua");
        driver.tap("ll_home_classroom");
        assertTrue(driver.waitFor("Class 1", 10));
        openList(driver);
        DownloadCourseEntity text = downloaded(driver, "Fractions");
        DownloadCourseEntity picture = downloaded(driver, "Fraction pie");
        // The page opened again lists the rows with their downloaded state.
        driver.tap("back");
        assertTrue(driver.waitFor("Class 1", 10));
        openList(driver);

        inRow(driver, "Fractions", R.id.resource_item_layout).performClick();
        driver.settle();
        assertTrue(driver.screen() + driver.log(), driver.current() instanceof TxtPlayActivity);
        assertTrue(driver.screen(), driver.screen().contains("Fractions [title]"));
        FrameLayout content = driver.current().findViewById(R.id.fl_content);
        WebView web = (WebView) content.getChildAt(0);
        assertEquals(Uri.fromFile(new File(text.getLocalPath())).toString(), shadowOf(web).getLastLoadedUrl());
        driver.tap("back");
        assertTrue(driver.waitFor("Fraction pie", 10));
        driver.settle(1500);

        inRow(driver, "Fraction pie", R.id.resource_item_layout).performClick();
        driver.settle();
        assertTrue(driver.screen(), driver.current() instanceof ImagePlayActivity);
        assertTrue(driver.screen(), driver.screen().contains("Fraction pie [title]"));
        ViewPager pager = driver.current().findViewById(R.id.viewpager);
        // The chapter's one picture, the downloaded file.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(new File(picture.getLocalPath()).length() > 0);
        driver.tap("back");
        assertTrue(driver.waitFor("Fraction pie", 10));
    }
}
