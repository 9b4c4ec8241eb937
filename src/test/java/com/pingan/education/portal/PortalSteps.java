package com.pingan.education.portal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.education.teacher.AppDriver;

import org.robolectric.shadows.ShadowDialog;

/**
 * What a new user does on the portal screens, shared by the portal tests (seeded teacher T1001 of
 * "Sunshine Primary School", see stubs/server/seed.json).
 */
final class PortalSteps {

    private PortalSteps() {
    }

    /** A fresh start of the app, with the backend replacement running. */
    static AppDriver start() throws Exception {
        AppDriver.ensureBackend();
        return new AppDriver().launch();
    }

    /** From identity choice: teacher, school picked from the search, account and password. */
    static void signInTeacher(AppDriver driver) throws Exception {
        assertTrue(driver.waitFor("我是老师", 20));
        driver.tap("我是老师");
        assertTrue(driver.waitFor("账号登录", 10));
        driver.type("et_crop", "Sunshine");
        assertTrue(driver.waitFor("Sunshine Primary School", 10));
        driver.tap("Sunshine Primary School");
        driver.type("et_username", "T1001");
        driver.type("et_password", "12345678");
        driver.tap("tbtn_login");
        assertTrue(driver.waitFor("Li Hua", 20));
    }

    /** Taps the button with this text in the dialog the app shows last (AppDriver sees the activity only). */
    static void tapInDialog(AppDriver driver, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View button = byText(dialog.getWindow().getDecorView(), text);
        assertNotNull("nothing to tap in the dialog: " + text, button);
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
}
