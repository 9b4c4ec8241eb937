package com.pingan.education.parent;

import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6 (daily sign-in ranking): the first home of the day opens the sign-in prompt; signing in
 * moves the class's ranking of the day.
 */
@RunWith(RobolectricTestRunner.class)
public class SigninRankingTest {

    @Test
    public void theParentSignsInAndJoinsTheRanking() throws Exception {
        AppDriver driver = ParentSteps.signIn();
        driver.tap("签到");
        ParentSteps.see(driver, "今日已有3位家长签到");
        ParentSteps.see(driver, "第3名");
    }
}
