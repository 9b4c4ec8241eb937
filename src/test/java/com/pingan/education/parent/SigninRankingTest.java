package com.pingan.education.parent;

import static org.junit.Assert.assertTrue;

import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Daily sign-in ranking: the first home of the day opens the sign-in prompt; signing in
 * moves the class's ranking of the day.
 */
@RunWith(RobolectricTestRunner.class)
public class SigninRankingTest {

    @Test
    public void theParentSignsInAndJoinsTheRanking() throws Exception {
        AppDriver driver = ParentSteps.signIn();
        // the week shown is the ranking's week, Monday to Sunday, the one holding today (a Sunday too)
        Calendar monday = Calendar.getInstance();
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String week = ParentSteps.text(driver, "tv_sign_in_calendar");
        assertTrue(week, week.startsWith(new SimpleDateFormat("MMM d", Locale.ENGLISH).format(monday.getTime()) + " - "));
        driver.tap("签到");
        ParentSteps.see(driver, "今日已有3位家长签到");
        ParentSteps.see(driver, "第3名");
    }
}
