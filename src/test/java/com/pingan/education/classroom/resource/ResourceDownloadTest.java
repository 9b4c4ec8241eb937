package com.pingan.education.classroom.resource;

import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;


/**
 * The teacher opens the lesson resources of a subject from the class setting screen, picks
 * a section of the chapter tree, deletes a downloaded courseware and downloads it again from the
 * backend; the download store keeps it and the class hub lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceDownloadTest {

    @Test
    public void teacherBrowsesChaptersAndDownloadsCourseware() throws Exception {
        AppDriver driver = ClassroomSteps.mathResources();
        ClassroomSteps.see(driver, "Chapter 1 Fractions", 10);
        ClassroomSteps.see(driver, "Courseware (2)", 10);
        ClassroomSteps.see(driver, "Fraction pie", 10);
        // The sign-in fetched the teacher's courseware: delete the first row's file, then download it.
        for (int i = 0; i < 40 && (ClassroomSteps.stored("Fractions") == null || ClassroomSteps.stored("Fraction pie") == null); i++) {
            driver.settle(500);
        }
        DownloadCourseEntity first = ClassroomSteps.stored("Fractions");
        assertTrue("not in the download store after sign-in", first != null && ClassroomSteps.stored("Fraction pie") != null);
        File file = new File(first.getLocalPath());
        assertTrue(file.exists());
        driver.tap("single_delete_btn");
        for (int i = 0; i < 40 && (ClassroomSteps.stored("Fractions") != null || file.exists()); i++) {
            driver.settle(500);
        }
        assertTrue("still stored after delete", ClassroomSteps.stored("Fractions") == null && !file.exists());
        System.out.println(driver.screen());
        driver.tap("resource_download_status_icon");
        for (int i = 0; i < 60 && ClassroomSteps.stored("Fractions") == null; i++) {
            driver.settle(500);
        }
        assertTrue("not downloaded again", ClassroomSteps.stored("Fractions") != null && file.exists() && file.length() == 129);
        // The class hub counts what the store holds when it opens: wait for the sign-in's other downloads.
        for (String name : new String[] {"Decimals slides", "Tenths song", "Decimal places", "Decimal chart", "Tenths clip"}) {
            for (int i = 0; i < 40 && ClassroomSteps.stored(name) == null; i++) {
                driver.settle(500);
            }
        }
        driver.tap("back");
        // The class hub lists the subject's downloads.
        ClassroomSteps.pair(driver);
        driver.tap("Class 1");
        ClassroomSteps.see(driver, "Class 1 Math", 20);
        ClassroomSteps.see(driver, "Fractions", 10);
        // all seven of the subject's courseware (the list shows as many rows as fit the screen)
        ClassroomSteps.see(driver, "共7个课件", 10);
    }
}
