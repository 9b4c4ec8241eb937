package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pingan.education.classroom.base.service.DownloadService;
import com.pingan.education.core.utils.network.NetworkMonitor;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * ClassroomApiImpl joined to the app's life: the network monitor set up at the app's start
 * (the classroom joins Wi-Fi through it), the download service started at sign-in and stopped at
 * sign-out. (The record's part shows in ClassBeginTest: the PC's clock is synced as a class begins.)
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomWiringTest {

    @Test
    public void theClassroomFollowsTheAppsStartSignInAndSignOut() throws Exception {
        AppDriver driver = ClassroomSteps.start();
        assertNotNull(NetworkMonitor.getInstance().getConnectWifiInfo());

        ClassroomSteps.signIn(driver, "我是老师", "T1001", "Li Hua");
        assertTrue(driver.log().toString(), driver.log().contains("started service " + DownloadService.class.getName()));

        driver.tap("个人中心");
        driver.tap("tbtn_logout");
        ClassroomSteps.tapInDialog(driver, "确定");
        assertTrue(driver.waitFor("账号登录", 20));
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent stopped;
        boolean downloadsStopped = false;
        while ((stopped = app.getNextStoppedService()) != null) {
            downloadsStopped |= DownloadService.class.getName().equals(stopped.getComponent().getClassName());
        }
        assertTrue(downloadsStopped);
        assertEquals(null, UserCenter.getToken());
    }
}
