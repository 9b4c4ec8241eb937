package com.pingan.education.portal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pingan.education.classroom.BackendHttp;
import com.pingan.education.portal.setting.activity.AboutActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.upgrade.R;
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

/** Job: settings, about and the update check against the versions the server knows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class AboutUpdateTest {

    @Test
    public void updateCheckFindsNothingNewer() throws Exception {
        AppDriver driver = PortalSteps.start();
        PortalSteps.signInTeacher(driver);
        driver.tap("个人中心");
        driver.tap("ib_settings");

        driver.tap("rl_about");
        assertEquals(AboutActivity.class, driver.current().getClass());
        driver.tap("btn_check_update");

        assertTrue(PortalSteps.waitForToast(driver, "已是最新版本", 10));
    }

    @Test
    public void anOfferedVersionDownloadsWithProgress() throws Exception {
        AppDriver driver = PortalSteps.start();
        AppDriver.downloadsReady();
        byte[] apk = new byte[300000];
        new Random(1).nextBytes(apk);
        HttpURLConnection admin = BackendHttp.request("POST", "/admin/upgrade/version?versionCode=1.6.0", null, null);
        admin.setDoOutput(true);
        try (OutputStream out = admin.getOutputStream()) {
            out.write(apk);
        }
        BackendHttp.read(admin);
        try {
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
            Dialog progress = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                progress = d instanceof AppUpgradeProgressDialog ? d : progress;
            }
            assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
        } finally {
            JsonArray versions = AppDriver.backendStore().list("versions");
            versions.remove(versions.size() - 1);
        }
    }
}
