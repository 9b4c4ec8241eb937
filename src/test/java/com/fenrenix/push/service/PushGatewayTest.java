/*
 * Queues two messages for this device at the gateway test server, one plain and one carrying an
 * overridden dna value, then waits until the gateway marks both acked. It then counts the SDK's
 * MESSAGE broadcasts by title: the plain one must arrive once and the other not at all.
 */
package com.fenrenix.push.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenrenix.push.PushManager;
import com.pingan.education.push.PushTestSupport;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push gateway stand-in with the app's SDK: what is queued for the device reaches the app as
 * the MESSAGE broadcast and is acked; a wrongly signed message is acked but dropped on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class PushGatewayTest {

    /**
     * Matches the exact quoted title inside the message_string JSON, so "signed" does not match a
     * title such as "unsigned"; String.valueOf turns a missing extra into "null", which simply
     * fails to match.
     */
    private static int messageBroadcasts(Application app, String title) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("android.mpushservice.action.media.MESSAGE".equals(i.getAction())
                    && String.valueOf(i.getStringExtra("message_string")).contains("\"title\":\"" + title + "\"")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aQueuedMessageReachesTheAppAndIsAckedAWronglySignedOneIsDropped() throws Exception {
        PushTestSupport.servers();
        AppDriver driver = new AppDriver().launch();
        Application app = RuntimeEnvironment.getApplication();
        String device = PushManager.getPushId(app);

        String good = PushTestSupport.queueAtGateway("device=" + device + "&title=signed&content=c").get("id").getAsString();
        // The dna parameter replaces the value the gateway would otherwise send with this message.
        String bad = PushTestSupport.queueAtGateway("device=" + device + "&title=forged&content=c&dna=AAAA").get("id").getAsString();

        // toString on the JSON element keeps its quotes, hence the expected "\"acked\"".
        assertEquals("\"acked\"", PushTestSupport.waitAtGateway(driver, good, "status", "acked").get("status").toString());
        assertEquals("\"acked\"", PushTestSupport.waitAtGateway(driver, bad, "status", "acked").get("status").toString());
        // An ack alone does not show the broadcast went out, so the app runs a second longer
        // before broadcasts are counted.
        driver.settle(1000);
        assertEquals(1, messageBroadcasts(app, "signed"));
        assertEquals(0, messageBroadcasts(app, "forged"));
    }
}
