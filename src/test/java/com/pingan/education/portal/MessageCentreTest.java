/*
 * Signs the teacher in and opens the message centre, which must list two seeded recent notices but
 * not the month-old one. Opening one notice must set its isView to 1 in the stub store, which is
 * checked by polling the store. Clearing all, confirmed in a dialog, must show a toast and remove
 * the other notice from the screen.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pingan.education.portal.message.activity.MessageActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Store;

/** The message centre lists the last two weeks, opening a message marks it read, clear all empties it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class MessageCentreTest {

    @Test
    public void messagesOfTheLastTwoWeeksAreListedReadAndCleared() throws Exception {
        Store store = PortalSteps.backend();
        AppDriver driver = PortalSteps.start();
        PortalSteps.signInTeacher(driver);

        driver.tap("我的消息");
        assertEquals(MessageActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("教研通知", 10));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("系统通知"));
        // A month old: not in the list of the last two weeks.
        assertFalse(screen, screen.contains("旧通知"));

        driver.tap("教研通知");
        // The read flag changes in the store after the tap, so the store is polled for up to 20
        // settles. String.valueOf turns a missing field's null into text instead of failing.
        for (int i = 0; i < 20 && !"1".equals(String.valueOf(store.find("messages", "title", "教研通知").get("isView"))); i++) {
            driver.settle(300);
        }
        JsonObject read = store.find("messages", "title", "教研通知");
        assertEquals(1, read.get("isView").getAsInt());

        driver.tap("tv_clear_all");
        PortalSteps.tapInDialog(driver, "确定");
        assertTrue(PortalSteps.waitForToast(driver, "已清空全部消息", 10));
        assertFalse(driver.screen().contains("系统通知"));
    }
}
