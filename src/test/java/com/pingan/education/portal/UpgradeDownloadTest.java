/*
 * Publishes a newer version with a random 300,000-byte APK to the backend's admin endpoint. It
 * then walks the teacher from the personal page through settings and about to the update check,
 * accepts the offer in the dialog and allows 3 s for the download. Afterwards it checks that the
 * saved file equals the uploaded bytes, that the progress dialog was shown, and that the log
 * mentions the APK MIME type handed to the installer.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.pingan.education.classroom.BackendHttp;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.upgrade.view.AppUpgradeProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.Random;

/**
 * A newer version given to the backend (with its APK) is offered by 关于 → 检查更新; 立即更新
 * downloads the APK with the progress dialog and hands it to the system's installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class UpgradeDownloadTest {

    @Test
    public void anOfferedVersionDownloadsWithProgress() throws Exception {
        AppDriver driver = PortalSteps.start();
        AppDriver.downloadsReady();
        byte[] apk = new byte[300000];
        // Seed 1 gives the same payload on every run.
        new Random(1).nextBytes(apk);
        HttpURLConnection admin = BackendHttp.request("POST", "/admin/upgrade/version?versionCode=1.6.0", null, null);
        admin.setDoOutput(true);
        try (OutputStream out = admin.getOutputStream()) {
            out.write(apk);
        }
        // The admin response is read before going on, so the version is in place before the app
        // checks for updates.
        BackendHttp.read(admin);
        PortalSteps.signInTeacher(driver);
        driver.tap("个人中心");
        driver.tap("ib_settings");
        driver.tap("rl_about");
        driver.tap("btn_check_update");
        driver.settle();
        PortalSteps.tapInDialog(driver, "立即更新");
        driver.settle(3000);

        File file = new File(driver.current().getExternalFilesDir(null), "com_pingan_education.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        boolean progressShown = false;
        // Every dialog shown during the run is checked, since the progress dialog need not still
        // be open when the download ends.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            progressShown |= d instanceof AppUpgradeProgressDialog;
        }
        assertTrue(progressShown);
        assertTrue(driver.log().toString(), driver.log().toString().contains("application/vnd.android.package-archive"));
    }
}
