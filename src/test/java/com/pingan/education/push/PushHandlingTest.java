package com.pingan.education.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.fenrenix.push.PushManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.AppStateEvent;
import com.pingan.education.push.model.PushPreference;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's push handling: signing in registers the device's push id; a push sent to the signed-in
 * student reaches the device through the gateway and shows as a notification whose tap
 * (TransferActivity) marks it read and opens the screen of the handler registered for its bizType;
 * a push stored while the app was not running replays, once, when the main page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PushHandlingTest {
    private static final String ALL_HOMEWORK = "/student_homework/homework/AllHomeworkActivity";

    @Test
    public void aPushToTheSignedInStudentShowsANotificationWhoseTapMarksItReadAndOpensItsScreen() throws Exception {
        PushTestSupport.servers();
        AppDriver driver = new AppDriver().launch();
        PushTestSupport.signIn(driver, "我是学生", "S1001");

        String title = "New homework " + System.nanoTime();
        JsonObject msg = PushTestSupport.sendPush("user=S1001&bizType=5&homeworkId=hw42&content=Maths+page+12&title="
                + title.replace(' ', '+'));
        Notification n = PushTestSupport.waitForNotification(driver, title, 20);
        assertNotNull("no notification for " + title, n);
        String msgId = msg.get("msgId").getAsString();
        String pushId = PushManager.getPushId(driver.current());
        assertTrue(PushTestSupport.messageOf("S1001", msgId).getAsJsonArray("pushedTo").contains(new JsonPrimitive(pushId)));

        n.contentIntent.send();
        driver.settle(3000);
        assertEquals(ALL_HOMEWORK, PushTestSupport.openedRoute(driver, ALL_HOMEWORK));
        for (int i = 0; i < 20 && PushTestSupport.messageOf("S1001", msgId).get("isView").getAsInt() != 1; i++) {
            driver.settle(200);
        }
        assertEquals(1, PushTestSupport.messageOf("S1001", msgId).get("isView").getAsInt());

        // what TransferActivity stores when the app is not running; the main page replays it
        ShadowToast.reset();
        PushPreference stored = new PushPreference();
        stored.setBizType("5");
        stored.setExtJson("{\"bizType\":5,\"batchId\":77,\"homeworkId\":\"hw7\"}");
        AppEventManager.getInstance().postAppStateEvent(new AppStateEvent(AppStateEvent.MAIN_OPEN));
        driver.settle();
        assertEquals(ALL_HOMEWORK, PushTestSupport.openedRoute(driver, ALL_HOMEWORK));
        assertEquals("", stored.getBizType());
        assertEquals("", stored.getExtJson());

        // a message without ex still shows its notification
        String plain = "Plain " + System.nanoTime();
        PushTestSupport.queueAtGateway("device=" + pushId + "&title=" + plain.replace(' ', '+') + "&content=c");
        assertNotNull("no notification for " + plain, PushTestSupport.waitForNotification(driver, plain, 20));
    }
}
