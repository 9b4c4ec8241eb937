package com.pingan.education.classroom.practice;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.teacher.AppDriver;



import static org.robolectric.Shadows.shadowOf;


/**
 * The way to a practice for these tests: the app's start with the backend, the classroom PC and
 * its broker running; the seeded teacher T1001 (Li Hua, Math in Class 1) pairing with the PC and
 * beginning Class 1, or the student S1001 (Wang Xiaoming, Class 1) on the class screen.
 */
public final class PracticeSteps {

    private PracticeSteps() {
    }

    static AppDriver start() throws Exception {
        return ClassroomSteps.startWithDownloads();
    }

    /** The teacher in class: signed in, paired with the PC, Class 1 begun; on the hub. */
    static AppDriver teacherInClass() throws Exception {
        AppDriver driver = start();
        ClassroomSteps.signIn(driver, "我是老师", "T1001", "Li Hua");
        driver.tap("ll_home_classroom");
        assertTrue(driver.waitFor("Class 1", 10));
        ClassroomSteps.pair(driver);
        driver.tap("Class 1");
        assertTrue(driver.waitFor("Class 1 Math", 20));
        return driver;
    }

    /**
     * The hub's practice tab with this practice listed: the practices the teacher's device
     * downloads at sign-in show once downloaded (the tab is opened again until then).
     */
    static void practiceTab(AppDriver driver, String title) throws Exception {
        for (int i = 0; i < 15; i++) {
            driver.tap("课件");
            driver.tap("练习");
            if (driver.waitFor(title, 3)) {
                return;
            }
        }
        throw new AssertionError("the practice never showed: " + title + "\n" + driver.screen());
    }

    /**
     * The student S1001 (Wang Xiaoming, Class 1) signed in. The student home has no classroom
     * entry in the build yet: the class screen is opened by its route, as that entry would.
     */
    static AppDriver studentSignedIn() throws Exception {
        AppDriver driver = start();
        ClassroomSteps.signInStudent(driver);
        return driver;
    }

    /** Opens a route with its extras, as the app's entries do. */
    static void open(AppDriver driver, com.alibaba.android.arouter.facade.Postcard route) throws Exception {
        route.navigation(driver.current());
        driver.settle();
    }

    static com.alibaba.android.arouter.facade.Postcard route(String path) {
        return ARouter.getInstance().build(path);
    }

    /** Hands the screen's web page's bridge message over, as the page's script would send it. */
    public static void pageCalls(AppDriver driver, int layoutId, String handler, String dataJson) throws Exception {
        driver.pageCalls((WebView) ((ViewGroup) driver.current().findViewById(layoutId)).getChildAt(0), handler, dataJson);
    }

    public static String loadedUrl(AppDriver driver, int layoutId) {
        ViewGroup layout = driver.current().findViewById(layoutId);
        return shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl();
    }

    /** Runs the app until the screen of this class is on top; false if it never comes. */
    public static boolean waitForScreen(AppDriver driver, Class<?> screen, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (driver.current() != null && driver.current().getClass() == screen) {
                return true;
            }
            driver.settle(300);
        }
        return driver.current() != null && driver.current().getClass() == screen;
    }
}
