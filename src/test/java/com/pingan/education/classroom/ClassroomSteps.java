package com.pingan.education.classroom;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.teacher.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.classroom.ClassroomPc;

/**
 * What the classroom tests do on the way to a class: the app's start with the backend, the
 * classroom PC and its broker running, and the seeded teacher T1001 (Li Hua, Math in Class 1 and
 * Class 2) or student S1001 (Wang Xiaoming, Class 1) signing in.
 */
final class ClassroomSteps {

    private ClassroomSteps() {
    }

    static AppDriver start() throws Exception {
        AppDriver.ensureBackend();
        ClassroomPc.ensure();
        return new AppDriver().launch();
    }

    static void signIn(AppDriver driver, String identity, String account, String name) throws Exception {
        assertTrue(driver.waitFor(identity, 20));
        driver.tap(identity);
        assertTrue(driver.waitFor("账号登录", 10));
        driver.type("et_crop", "Sunshine");
        assertTrue(driver.waitFor("Sunshine Primary School", 10));
        driver.tap("Sunshine Primary School");
        driver.type("et_username", account);
        driver.type("et_password", "12345678");
        driver.tap("tbtn_login");
        assertTrue(driver.waitFor(name, 20));
    }

    /**
     * The student S1001 signed in, on the class screen. The student home of the build has no
     * classroom entry yet, so the screen is opened by its route, as that entry would.
     */
    static AppDriver studentOnClassScreen() throws Exception {
        AppDriver driver = start();
        assertTrue(driver.waitFor("我是学生", 20));
        driver.tap("我是学生");
        assertTrue(driver.waitFor("账号登录", 10));
        driver.type("et_crop", "Sunshine");
        assertTrue(driver.waitFor("Sunshine Primary School", 10));
        driver.tap("Sunshine Primary School");
        driver.type("et_username", "S1001");
        driver.type("et_password", "12345678");
        driver.tap("tbtn_login");
        for (int i = 0; i < 20 && com.pingan.education.user.UserCenter.getUserInfo().getPersonId() == null; i++) {
            driver.settle(500);
        }
        open(driver, ClassroomApi.PAGE_STUDENT_CLASS_ONBOARD_PATH);
        return driver;
    }

    /** The teacher signed in and on the class setting screen (from the home's classroom entry). */
    static AppDriver teacherOnClassSetting() throws Exception {
        AppDriver driver = start();
        signIn(driver, "我是老师", "T1001", "Li Hua");
        driver.tap("ll_home_classroom");
        assertTrue(driver.waitFor("Class 1", 10));
        return driver;
    }

    /** Pairs with the classroom PC: the scan area, the PC's code in front of the camera. */
    static void pair(AppDriver driver) throws Exception {
        driver.tap("classroom_setting_scan_layout");
        assertTrue(driver.waitFor("已连接主机", 30));
    }

    /** Opens a screen by its route, as the app's entries do. */
    static void open(AppDriver driver, String path) throws Exception {
        ARouter.getInstance().build(path).navigation(driver.current());
        driver.settle();
    }

    /** Taps the button with this text in the dialog shown last (the driver sees activities only). */
    static void tapInDialog(AppDriver driver, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog == null ? null : byText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("nothing to tap in the dialog: " + text);
        }
        button.performClick();
        driver.settle();
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the toast shown last, or null. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
