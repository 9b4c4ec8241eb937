package com.pingan.education.homework;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.core.AppConfig;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;

import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts the app, signs in as the seeded student (Wang Xiaoming, S1001, Class 1) through the app's
 * user centre, and opens homework routes from the screen on top, as the student home would.
 */
final class HomeworkSignIn {

    private HomeworkSignIn() {
    }

    static AppDriver student() throws Exception {
        // Frames come on the clock as the driver idles the looper, so the practice tab's looping
        // card animations end each idle step (unpaused, every frame would bring the next at once).
        ShadowChoreographer.setPaused(true);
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
        if (failed[0] != null) {
            java.io.StringWriter w = new java.io.StringWriter();
            failed[0].printStackTrace(new java.io.PrintWriter(w));
            if (failed[0] instanceof io.reactivex.exceptions.CompositeException) {
                for (Throwable t : ((io.reactivex.exceptions.CompositeException) failed[0]).getExceptions()) {
                    t.printStackTrace(new java.io.PrintWriter(w));
                }
            }
            assertNull(w.toString(), failed[0]);
        }
        assertTrue("signed in", UserCenter.isLogin());
        return driver;
    }

    static void open(AppDriver driver, Postcard postcard) throws Exception {
        postcard.navigation(driver.current());
        driver.settle();
    }

    static void open(AppDriver driver, String path) throws Exception {
        open(driver, ARouter.getInstance().build(path));
    }

    /** The screen's web view (the page the H5 bridge talks through). */
    static WebView webView(AppDriver driver) throws Exception {
        return driver.webView();
    }

    /** Sends one task call from the page as its bridge script would. */
    static void bridge(AppDriver driver, String handlerName, String dataJson) throws Exception {
        driver.pageCalls(driver.webView(), handlerName, dataJson);
    }

    /** The homework host the pages call through httpProxy (fetchUserInfo's host.common + "homework"). */
    static String host() {
        return AppConfig.HOST_HOMEWORK;
    }
}
