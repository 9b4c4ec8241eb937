package com.pingan.education.portal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.education.portal.login.activity.LoginActivity;
import com.pingan.education.teacher.AppDriver;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;
import stubs.server.Store;

/**
 * What a new user does on the portal screens, shared by the portal tests (seeded teacher T1001 of
 * "Sunshine Primary School", see stubs/server/seed.json).
 */
final class PortalSteps {

    private PortalSteps() {
    }

    private static Store sStore;

    /** A fresh start of the app, with the backend replacement running. */
    static AppDriver start() throws Exception {
        AppDriver.ensureBackend();
        return new AppDriver().launch();
    }

    /**
     * Starts the backend replacement in this JVM and hands out its state, for a test that reads
     * what the server "sends" (an SMS code). Call before start().
     */
    static Store backend() throws Exception {
        if (sStore == null) {
            sStore = Store.load(BackendServer.DEFAULT_SEED);
            new BackendServer(sStore).start(Integer.getInteger("http.proxyPort", BackendServer.DEFAULT_PORT));
        }
        return sStore;
    }

    /** Waits, at most the given seconds, until the backend has sent an SMS code to the phone. */
    static String smsCode(AppDriver driver, String phone, int bizType, int seconds) throws Exception {
        for (int i = 0; i < seconds * 3 && backend().lastSmsCode(phone, bizType) == null; i++) {
            driver.settle(300);
        }
        return backend().lastSmsCode(phone, bizType);
    }

    /** From identity choice: teacher, school picked from the search, account and password. */
    static void signInTeacher(AppDriver driver) throws Exception {
        signIn(driver, "我是老师", "T1001");
    }

    /** From identity choice: the identity (我是老师 or 我是学生), school, account and password. */
    static void signIn(AppDriver driver, String identity, String account) throws Exception {
        assertTrue(driver.waitFor(identity, 20));
        driver.tap(identity);
        assertTrue(driver.waitFor("账号登录", 10));
        driver.type("et_crop", "Sunshine");
        assertTrue(driver.waitFor("Sunshine Primary School", 10));
        driver.tap("Sunshine Primary School");
        driver.type("et_username", account);
        driver.type("et_password", "12345678");
        driver.tap("tbtn_login");
        for (int i = 0; i < 60 && driver.current() instanceof LoginActivity; i++) {
            driver.settle(300);
        }
        assertFalse(driver.screen(), driver.current() instanceof LoginActivity);
    }

    /** Waits, at most the given seconds, until the app shows a toast with this text. */
    static boolean waitForToast(AppDriver driver, String text, int seconds) throws Exception {
        for (int i = 0; i < seconds * 3 && !ShadowToast.showedToast(text); i++) {
            driver.settle(300);
        }
        return ShadowToast.showedToast(text);
    }

    /** Waits, at most the given seconds, until the current screen is of the given class. */
    static boolean waitForScreen(AppDriver driver, Class<?> screen, int seconds) throws Exception {
        for (int i = 0; i < seconds * 3 && !screen.isInstance(driver.current()); i++) {
            driver.settle(300);
        }
        return screen.isInstance(driver.current());
    }

    /** Taps the button with this text in the dialog the app shows last (AppDriver sees the activity only). */
    static void tapInDialog(AppDriver driver, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View button = byText(dialog.getWindow().getDecorView(), text);
        assertNotNull("nothing to tap in the dialog: " + text, button);
        while (!button.isClickable() && button.getParent() instanceof View) {
            button = (View) button.getParent();
        }
        button.performClick();
        driver.settle();
    }

    /** Taps the item with this text in the popup window the app shows last. */
    static void tapInPopup(AppDriver driver, String text) throws Exception {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        View item = byText(popup.getContentView(), text);
        assertNotNull("nothing to tap in the popup: " + text, item);
        while (!item.isClickable() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performClick();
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
}
