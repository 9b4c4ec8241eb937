package com.pingan.education.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.teacher.AppDriver;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the parent tests share: the seeded parent (Wang Jianguo, 13800000003, father of Wang
 * Xiaoming 3002 of class 2001, see stubs/server/seed.json) signs in from the app's start the way a
 * user does (identity choice "parent", password sign-in), which opens the parent home and, once a
 * day, the sign-in ranking on top of it.
 */
final class ParentSteps {

    static final String PHONE = "13800000003";
    static final String PASSWORD = "abcd1234";
    static final String CHILD = "3002";
    static final String HOME = "com.pingan.education.parent.main.HomePage2Activity";

    private ParentSteps() {
    }

    /** From the app's start to the parent home, the daily sign-in ranking still on top. */
    static AppDriver signIn() throws Exception {
        AppDriver.ensureBackend();
        AppDriver driver = new AppDriver().launch();
        assertTrue(driver.screen(), driver.waitFor("我是家长", 10));
        driver.tap("我是家长");
        driver.tap("btn_pwd_login");
        driver.type("et_phone", PHONE);
        driver.type("et_pw_old", PASSWORD);
        driver.tap("btn_login");
        assertTrue(driver.screen(), driver.waitFor("每日签到", 10));
        return driver;
    }

    /** Signed in, the daily sign-in ranking closed: the parent home's first tab. */
    static AppDriver home() throws Exception {
        AppDriver driver = signIn();
        driver.tap("ib_close_dialog");
        assertOn(driver, HOME);
        return driver;
    }

    /** Opens a route from the screen on top, as the screen's own entry would. */
    static void open(AppDriver driver, Postcard postcard) throws Exception {
        postcard.navigation(driver.current());
        driver.settle();
    }

    static void open(AppDriver driver, String path) throws Exception {
        open(driver, ARouter.getInstance().build(path));
    }

    static void assertOn(AppDriver driver, String activity) {
        assertEquals(driver.screen(), activity, driver.current().getClass().getName());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T on(AppDriver driver, Class<T> activity) {
        assertEquals(driver.screen(), activity, driver.current().getClass());
        return (T) driver.current();
    }

    static String text(AppDriver driver, String idName) {
        return String.valueOf(((TextView) driver.find(idName)).getText());
    }

    /** Waits until the text shows, failing with the screen when it does not. */
    static void see(AppDriver driver, String text) throws Exception {
        assertTrue("not shown: " + text + "\n" + driver.screen(), driver.waitFor(text, 10));
    }

    /** What the app last answered the page (the JavaScript it ran). */
    static String answered(WebView web) {
        return String.valueOf(shadowOf(web).getLastEvaluatedJavascript()) + String.valueOf(shadowOf(web).getLastLoadedUrl());
    }

    /** Taps the view with the text in the pop-up window shown last. */
    static void tapInPopup(AppDriver driver, String text) throws Exception {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapIn(driver, popup == null ? null : popup.getContentView(), text);
    }

    /** Taps the view with the text in the dialog shown last. */
    static void tapInDialog(AppDriver driver, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapIn(driver, dialog == null ? null : dialog.getWindow().getDecorView(), text);
    }

    private static void tapIn(AppDriver driver, View root, String text) throws Exception {
        View v = root == null ? null : byText(root, text);
        if (v == null) {
            throw new AssertionError("nothing to tap: " + text);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                // a row of a list: the list hands the tap to its item listener
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                driver.settle();
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        driver.settle();
    }

    /** Waits until the text shows in the dialog shown last, failing when it does not. */
    static void seeInDialog(AppDriver driver, String text) throws Exception {
        for (int i = 0; i < 40; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && byText(dialog.getWindow().getDecorView(), text) != null) {
                return;
            }
            driver.settle(250);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        throw new AssertionError("not shown in the dialog: " + text + "\n" + (dialog == null ? "(no dialog)" : driver.texts(dialog.getWindow().getDecorView())));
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

    /** The web page shown on the screen on top. */
    static WebView web(AppDriver driver) {
        WebView web = webIn(driver.current().getWindow().getDecorView());
        if (web == null) {
            throw new AssertionError("no web page shown\n" + driver.screen());
        }
        return web;
    }

    private static WebView webIn(View v) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webIn(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The address of the page shown (not the JavaScript the app ran in it since). */
    static String page(WebView web) {
        return web.getUrl();
    }

    /** Scrolls the list to the row, as a user's swipe would, and lets the rows bind. */
    static void scroll(AppDriver driver, String listId, int position) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) driver.find(listId);
        list.scrollToPosition(position);
        driver.settle();
    }

    /** The n-th (from 0) shown view with the text, in screen order. */
    static View nth(AppDriver driver, String text, int n) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(driver.current().getWindow().getDecorView(), text, found);
        if (found.size() <= n) {
            throw new AssertionError("no " + n + "th " + text + "\n" + driver.screen());
        }
        return found.get(n);
    }

    static void tapNth(AppDriver driver, String text, int n) throws Exception {
        View v = nth(driver, text, n);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        driver.settle();
    }

    private static void collect(View v, String text, java.util.List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }
}
