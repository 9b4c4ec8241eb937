package com.pingan.education.parent;

import static org.junit.Assert.assertEquals;

import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1 (the home join): the student's sign-in (identity 1) takes the home route the parent's
 * takes, to the same home, HomePage2Activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeTest {

    @Test
    public void theStudentSignsInToTheHome() throws Exception {
        AppDriver.ensureBackend();
        AppDriver driver = new AppDriver().launch();
        ParentSteps.see(driver, "我是学生");
        driver.tap("我是学生");
        ParentSteps.see(driver, "账号登录");
        driver.type("et_crop", "Sunshine");
        ParentSteps.see(driver, "Sunshine Primary School");
        driver.tap("Sunshine Primary School");
        driver.type("et_username", "S1001");
        driver.type("et_password", "12345678");
        driver.tap("tbtn_login");
        ParentSteps.see(driver, "AI报告");
        ParentSteps.assertOn(driver, ParentSteps.HOME);
        assertEquals("/portal/login/activity/LoginActivity", driver.current().getIntent().getStringExtra("from"));
    }
}
