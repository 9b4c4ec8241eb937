package com.fenrenix.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.fenrenix.push.PushManager;
import com.fenrenix.push.richmedia.MPushWebView;
import com.fenrenix.push.util.DbUtil;
import com.pingan.education.push.PushTestSupport;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/**
 * A notification the SDK shows itself (Msg type NOTIFICATION) with a web action: its tap reports
 * the opening to the gateway and opens the rich-media page (MPushWebView) on the action's URL.
 */
@RunWith(RobolectricTestRunner.class)
public class RichMediaPushTest {

    @Test
    public void anSdkShownNotificationReportsItsOpeningAndOpensItsRichMediaPage() throws Exception {
        PushTestSupport.servers();
        AppDriver driver = new AppDriver().launch();
        String device = PushManager.getPushId(RuntimeEnvironment.getApplication());
        String url = "https://www.example.com/news/1";

        String id = PushTestSupport.queueAtGateway("device=" + device + "&type=notification&title=Rich&content=page"
                + "&actionTp=3&actionVal=" + URLEncoder.encode(url, "UTF-8")).get("id").getAsString();
        Notification n = PushTestSupport.waitForNotification(driver, "Rich", 20);
        assertNotNull(n);

        n.contentIntent.send();
        driver.settle();
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MPushWebView);
        assertEquals(url, driver.current().getIntent().getStringExtra("mpushwebview-intent"));
        assertEquals("true", PushTestSupport.waitAtGateway(driver, id, "opened", "true").get("opened").toString());

        // a later opening is reported too while an earlier one whose id contains its id (as m10
        // contains m1) still waits for upload
        String next = PushTestSupport.queueAtGateway("device=" + device + "&type=notification&title=Next&content=page")
                .get("id").getAsString();
        Notification second = PushTestSupport.waitForNotification(driver, "Next", 20);
        assertNotNull(second);
        DbUtil.putString("mpush_open_id", next + "0&");
        Thread.sleep(1100);   // taps less than a second apart count once
        second.contentIntent.send();
        driver.settle();
        assertEquals("true", PushTestSupport.waitAtGateway(driver, next, "opened", "true").get("opened").toString());
    }
}
