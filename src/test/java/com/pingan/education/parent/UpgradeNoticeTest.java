package com.pingan.education.parent;

import com.pingan.education.classroom.BackendHttp;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/** Job: a background upgrade notice given to the backend shows on the parent home when the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeNoticeTest {

    @Test
    public void theHomeShowsTheUpgradeNoticeWhenTheAppStartsAgain() throws Exception {
        AppDriver driver = ParentSteps.home();
        HttpURLConnection admin = BackendHttp.request("POST", "/admin/upgrade/notice", null, null);
        admin.setDoOutput(true);
        try (OutputStream out = admin.getOutputStream()) {
            out.write("content=Upgrade+tonight+at+22%3A00&planId=plan-1".getBytes(StandardCharsets.UTF_8));
        }
        BackendHttp.read(admin);

        driver.relaunch();

        ParentSteps.seeInDialog(driver, "Upgrade tonight at 22:00");
    }
}
