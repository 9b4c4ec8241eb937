package com.pingan.education.classroom.resource;

import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the teacher opens the lesson resources of a subject from the class setting screen, picks
 * a section of the chapter tree and downloads its courseware from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceDownloadTest {

    private static void see(AppDriver driver, String text, int seconds) throws Exception {
        if (!driver.waitFor(text, seconds)) {
            throw new AssertionError("not shown: " + text + "\n" + driver.screen());
        }
    }

    @Test
    public void teacherBrowsesChaptersAndDownloadsCourseware() throws Exception {
        AppDriver.ensureBackend();
        AppDriver driver = new AppDriver().launch();
        see(driver, "我是老师", 20);
        driver.tap("我是老师");
        see(driver, "账号登录", 10);
        driver.type("et_crop", "Sunshine");
        see(driver, "Sunshine Primary School", 10);
        driver.tap("Sunshine Primary School");
        driver.type("et_username", "T1001");
        driver.type("et_password", "12345678");
        driver.tap("tbtn_login");
        see(driver, "Li Hua", 20);
        driver.tap("ll_home_classroom");
        see(driver, "Class 1", 10);
        driver.tap("Math");
        see(driver, "Math lesson resources", 10);
        see(driver, "Chapter 1 Fractions", 10);
        see(driver, "Courseware (2)", 10);
        see(driver, "Fraction pie", 10);
        System.out.println(driver.screen());
        driver.tap("resource_download_status_icon");
        driver.settle(5000);
        System.out.println(driver.screen());
    }
}
