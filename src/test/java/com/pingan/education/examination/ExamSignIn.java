package com.pingan.education.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.examination.base.util.LimitLRForLTUtil;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

/**
 * Starts the app and signs in through its screens (identity choice, school search, account and
 * password) as a seeded user of Sunshine Primary School: the teacher Li Hua (T1001), whose home has
 * the exam entry, or the student Wang Xiaoming (S1001, Class 1), whose exam routes are opened from
 * the screen on top, as an exam entry would.
 */
final class ExamSignIn {

    private ExamSignIn() {
    }

    static AppDriver teacher() throws Exception {
        return signedIn("我是老师", "T1001", "3001");
    }

    static AppDriver student() throws Exception {
        return signedIn("我是学生", "S1001", "3002");
    }

    private static AppDriver signedIn(String identity, String account, String personId) throws Exception {
        AppDriver.ensureBackend();
        AppDriver driver = new AppDriver().launch();
        assertTrue(driver.waitFor(identity, 60));
        driver.tap(identity);
        assertTrue(driver.waitFor("账号登录", 30));
        driver.type("et_crop", "Sunshine");
        assertTrue(driver.waitFor("Sunshine Primary School", 30));
        driver.tap("Sunshine Primary School");
        driver.type("et_username", account);
        driver.type("et_password", "12345678");
        driver.tap("tbtn_login");
        for (int i = 0; i < 150 && !(UserCenter.isLogin() && UserCenter.getUserInfo() != null); i++) {
            driver.settle(200);
        }
        assertEquals(personId, UserCenter.getUserInfo().getPersonId());
        driver.settle(1000);
        return driver;
    }

    /**
     * Taps like a user who waits a moment between taps: the exam screens ignore a tap that comes
     * within a second of the previous one (LimitLRForLTUtil), which a test's taps would.
     */
    static void tap(AppDriver driver, String what) throws Exception {
        LimitLRForLTUtil.setOldTime(0);
        driver.tap(what);
    }

    static void open(AppDriver driver, String path) throws Exception {
        ARouter.getInstance().build(path).navigation(driver.current());
        driver.settle();
    }
}
