package com.fenrenix.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.fenrenix.push.PushManager;
import com.fenrenix.push.util.DbUtil;
import com.google.gson.JsonObject;
import com.pingan.education.push.PushTestSupport;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The push connection: started with the app, PushService's reader keeps a socket to the gateway,
 * connects again when it breaks, and the keepalive alarm pings and sends what waits for upload.
 */
@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {

    @Test
    public void theServiceKeepsASocketToTheGatewayReconnectsAndPingsOnItsAlarm() throws Exception {
        PushTestSupport.servers();
        AppDriver driver = new AppDriver().launch();
        Application app = RuntimeEnvironment.getApplication();
        String device = PushManager.getPushId(app);

        JsonObject first = PushTestSupport.queueAtGateway("device=" + device + "&title=one&content=c");
        String firstId = first.get("id").getAsString();
        assertEquals("acked", PushTestSupport.waitAtGateway(driver, firstId, "status", "acked").get("status").getAsString());

        // the socket breaks: the reader connects again and the next message still arrives
        PushSdkManager.getInstance(app).client.close();
        JsonObject second = PushTestSupport.queueAtGateway("device=" + device + "&title=two&content=c");
        String secondId = second.get("id").getAsString();
        assertEquals("acked", PushTestSupport.waitAtGateway(driver, secondId, "status", "acked").get("status").getAsString());

        // keepalive: the alarm starts PushService with service-ping, which pings and uploads the
        // opened ids still waiting
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent ping = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("service-ping", ping.getStringExtra("service-cmd"));
        DbUtil.putString("mpush_open_id", firstId + "&");
        PushTestSupport.tenSecondsPass();   // the alarm fires minutes later
        alarm.operation.send();
        assertEquals("true", PushTestSupport.waitAtGateway(driver, firstId, "opened", "true").get("opened").toString());
    }
}
