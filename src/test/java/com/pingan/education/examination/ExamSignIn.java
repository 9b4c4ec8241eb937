package com.pingan.education.examination;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.examination.base.util.LimitLRForLTUtil;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;

/**
 * Starts the app, signs in as the seeded student (Wang Xiaoming, S1001, Class 1 of Sunshine
 * Primary School) through the app's user centre, and opens examination routes from the screen on
 * top, as the home's exam entry would.
 */
final class ExamSignIn {

    private ExamSignIn() {
    }

    static AppDriver student() throws Exception {
        AppDriver.ensureBackend();
        AppDriver driver = new AppDriver().launch();
        final boolean[] done = {false};
        final Throwable[] failed = {null};
        UserCenter.loginAndRefreshUserInfo(Login.loginByAccount("S1001", "123456", null, "1001",
                "Sunshine Primary School", new int[]{Login.IDENTITY_STUDENT}))
                .subscribe(user -> done[0] = true, e -> {
                    failed[0] = e;
                    done[0] = true;
                }, () -> done[0] = true);
        for (int i = 0; i < 50 && !done[0]; i++) {
            driver.settle(200);
        }
        assertNull(String.valueOf(failed[0]), failed[0]);
        assertTrue("signed in", UserCenter.isLogin());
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
