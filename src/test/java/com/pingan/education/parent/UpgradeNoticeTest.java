/*
 * Checks, with native text layout, two upgrade paths on the parent home. First, an upgrade notice
 * posted to the backend's admin endpoint must appear after a relaunch, with its button fully
 * inside the dialog window. Second, a forced version upgrade posted afterwards must be shown on
 * the home opened by the latest of two further starts. BackendHttp carries both admin requests,
 * and ShadowDialog exposes the dialogs for the layout and ownership checks.
 */
package com.pingan.education.parent;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;

import com.pingan.education.classroom.BackendHttp;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/** A background upgrade notice given to the backend shows on the parent home, whole with its button, when the app starts again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the notice's lines break by the font's real widths
public class UpgradeNoticeTest {

    @Test
    public void theHomeShowsTheUpgradeNoticeWhenTheAppStartsAgain() throws Exception {
        AppDriver driver = ParentSteps.home();
        HttpURLConnection admin = BackendHttp.request("POST", "/admin/upgrade/notice", null, null);
        admin.setDoOutput(true);
        try (OutputStream out = admin.getOutputStream()) {
            // The body is form-encoded: plus signs become spaces, %3A becomes a colon and %0A
            // becomes the line break that the dialog text checked below must contain.
            out.write("content=Upgrade+tonight+at+22%3A00.%0AThe+app+stays+closed+for+30+minutes.&planId=plan-1".getBytes(StandardCharsets.UTF_8));
        }
        BackendHttp.read(admin);

        driver.relaunch();

        ParentSteps.seeInDialog(driver, "Upgrade tonight at 22:00.\nThe app stays closed for 30 minutes.");
        driver.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(com.pingan.education.upgrade.R.id.btn);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The button's top in the window plus its height must not pass the decor view's bottom.
        // For example, a top of 900 with a height of 120 in a window 1000 high would fail.
        assertTrue("the button is cut off", at[1] + button.getHeight() <= dialog.getWindow().getDecorView().getHeight());

        // A forced upgrade is offered at each start, on the home that start opens.
        HttpURLConnection version = BackendHttp.request("POST", "/admin/upgrade/version?versionCode=1.6.0&upgradeType=1", null, null);
        version.setDoOutput(true);
        try (OutputStream out = version.getOutputStream()) {
            out.write(new byte[1000]);
        }
        BackendHttp.read(version);
        driver.relaunch();
        // The app starts twice, so the dialog has to belong to the second start's home and cannot
        // be left over from the first.
        driver.relaunch();
        driver.settle();
        boolean offered = false;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // A dialog counts only if it is still showing, holds the version view and was built on
            // the current activity. Its context wraps the activity, so the wrapper's base context
            // is the one compared.
            offered |= shown.isShowing() && shown.findViewById(com.pingan.education.upgrade.R.id.tv_version_code) != null
                    && ((ContextWrapper) shown.getContext()).getBaseContext() == driver.current();
        }
        assertTrue("no upgrade dialog on the new home", offered);
    }
}
